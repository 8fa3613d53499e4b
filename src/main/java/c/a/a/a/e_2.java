package c.a.a.a;

/**
 * A header, named.
 */
public interface e_2 {
    String getName();
}
