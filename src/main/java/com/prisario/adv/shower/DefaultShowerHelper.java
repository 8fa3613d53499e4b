/*
 * DefaultShower with no activity, plus a static counter that resetCounter sets back to -1.
 */
package com.prisario.adv.shower;

public class DefaultShowerHelper extends DefaultShower {
    private static int counter = -1;

    protected DefaultShowerHelper() {
        super(null);
    }

    public static void resetCounter() {
        counter = -1;
    }

}
