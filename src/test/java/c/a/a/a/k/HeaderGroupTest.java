package c.a.a.a.k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import c.a.a.a.e_2;
import c.a.a.a.h_2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeaderGroupTest {

    private static e_2 header(String name) {
        return () -> name;
    }

    @Test
    public void findsReplacesRemovesAndIteratesByNameIgnoringCase() {
        e_2 accept = header("Accept");
        e_2 cookie = header("Cookie");
        e_2 cookie2 = header("cookie");
        r group = new r();
        group.a(new e_2[]{accept, cookie, cookie2});

        assertTrue(group.a("COOKIE"));
        assertSame(cookie, group.b("cookie"));
        assertArrayEquals(new e_2[]{cookie, cookie2}, group.c("Cookie"));
        assertEquals(0, group.c("Host").length);

        e_2 accept2 = header("ACCEPT");
        group.c(accept2);
        assertArrayEquals(new e_2[]{accept2, cookie, cookie2}, group.a());

        group.b(cookie);
        h_2 cookies = group.d("COOKIE");
        assertSame(cookie2, cookies.next());
        assertFalse(cookies.hasNext());
        List<e_2> all = new ArrayList<>();
        group.b().forEachRemaining(all::add);
        assertEquals(Arrays.asList(accept2, cookie2), all);
    }

    @Test
    public void cloneKeepsItsOwnHeaders() throws CloneNotSupportedException {
        e_2 accept = header("Accept");
        r group = new r();
        group.a(accept);
        r clone = (r) group.clone();
        clone.a(header("Cookie"));
        assertArrayEquals(new e_2[]{accept}, group.a());
        clone.clear();
        assertArrayEquals(new e_2[]{accept}, group.a());
    }
}
