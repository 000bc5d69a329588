package unnamed;

/**
 * Number helpers under a short name: l compares two ints.
 */
public final class dw {

    private dw() {
    }

    public static int l(int a, int b) {
        // Negative, zero or positive as a is less than, equal to or greater than b, with no
        // overflow from subtraction.
        return Integer.compare(a, b);
    }
}
