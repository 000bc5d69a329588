/*
 * Static helpers over object arrays: a list view and a linear membership test.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Array helpers: a list view and membership.
 */
public final class ArrayHelpers {

    private ArrayHelpers() {
    }

    public static <T> List<T> toList(T[] array) {
        return Arrays.asList(array);
    }

    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            // Objects.equals lets null elements and a null search value match each other.
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }
}
