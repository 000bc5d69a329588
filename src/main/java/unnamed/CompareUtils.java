/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package unnamed;

import java.util.Objects;

/**
 * Comparisons that accept null.
 */
public final class CompareUtils {

    private CompareUtils() {
    }

    public static boolean isEqualNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
