package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * List helpers: a list view of an array, the first element or null.
 */
public final class Lists {

    private Lists() {
    }

    public static <T> List<T> asList(T[] array) {
        // A fixed-size view backed by array: writes show in both, add and remove throw.
        return Arrays.asList(array);
    }

    public static <T> T firstOrNull(List<T> list) {
        // Also null when the first element itself is null.
        return list.isEmpty() ? null : list.get(0);
    }
}
