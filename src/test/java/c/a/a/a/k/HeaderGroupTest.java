/*
 * Checks that HeaderGroup matches header names without regard to case in lookup, replacement and
 * iteration, that removal works on one header object, and that a clone keeps a separate header
 * list.
 */
package c.a.a.a.k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.message.BasicHeader;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeaderGroupTest {

    private static Header header(String name) {
        // Values are empty because only the names matter to these checks.
        return new BasicHeader(name, "");
    }

    @Test
    public void findsReplacesRemovesAndIteratesByNameIgnoringCase() {
        Header accept = header("Accept");
        Header cookie = header("Cookie");
        Header cookie2 = header("cookie");
        HeaderGroup group = new HeaderGroup();
        // cookie and cookie2 differ only in case, so each name query below must return both.
        group.setHeaders(new Header[]{accept, cookie, cookie2});

        assertTrue(group.containsHeader("COOKIE"));
        assertSame(cookie, group.getFirstHeader("cookie"));
        // Every match comes back, in the order the headers were set.
        assertArrayEquals(new Header[]{cookie, cookie2}, group.getHeaders("Cookie"));
        assertEquals(0, group.getHeaders("Host").length);

        Header accept2 = header("ACCEPT");
        // updateHeader matches "ACCEPT" to "Accept" and swaps it in at the same position, index 0,
        // rather than appending it.
        group.updateHeader(accept2);
        assertArrayEquals(new Header[]{accept2, cookie, cookie2}, group.getAllHeaders());

        // Removal is by header object: cookie goes, while cookie2, with the same name in another
        // case, stays.
        group.removeHeader(cookie);
        HeaderIterator cookies = group.iterator("COOKIE");
        assertSame(cookie2, cookies.nextHeader());
        assertFalse(cookies.hasNext());
        List<Object> all = new ArrayList<>();
        group.iterator().forEachRemaining(all::add);
        assertEquals(Arrays.asList(accept2, cookie2), all);
    }

    @Test
    public void cloneKeepsItsOwnHeaders() throws CloneNotSupportedException {
        Header accept = header("Accept");
        HeaderGroup group = new HeaderGroup();
        group.addHeader(accept);
        // The clone is changed twice below, by an add and by clear, and the original's single
        // header must survive both.
        HeaderGroup clone = (HeaderGroup) group.clone();
        clone.addHeader(header("Cookie"));
        assertArrayEquals(new Header[]{accept}, group.getAllHeaders());
        clone.clear();
        assertArrayEquals(new Header[]{accept}, group.getAllHeaders());
    }
}
