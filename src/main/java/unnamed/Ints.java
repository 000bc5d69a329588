/*
 * An int comparison helper that delegates to Integer.compare.
 */
package unnamed;

/**
 * Number helpers: compare compares two ints.
 */
public final class Ints {

    private Ints() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
