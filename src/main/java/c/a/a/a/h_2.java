package c.a.a.a;

import java.util.Iterator;

/**
 * An iterator over headers.
 */
public interface h_2 extends Iterator<e_2> {
}
