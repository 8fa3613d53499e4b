package c.a.a.a.k;

import c.a.a.a.e_2;
import c.a.a.a.h_2;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the list's headers of one name, ignoring case; all of them when the name is null.
 */
public class l implements h_2 {
    private final List<e_2> a;
    private final String b;
    private int c;

    public l(List<e_2> headers, String name) {
        this.a = headers;
        this.b = name;
        this.c = a(0);
    }

    private int a(int from) {
        int i = from;
        while (i < this.a.size() && this.b != null && !this.a.get(i).getName().equalsIgnoreCase(this.b)) {
            i++;
        }
        return i;
    }

    @Override
    public boolean hasNext() {
        return this.c < this.a.size();
    }

    @Override
    public e_2 next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        e_2 header = this.a.get(this.c);
        this.c = a(this.c + 1);
        return header;
    }
}
