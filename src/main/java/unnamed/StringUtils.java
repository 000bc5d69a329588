package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs loaders and picks elements by class.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The loader's result. */
    public static Object runLoader(Loader loader) {
        // Whatever load returns, null included, is passed on unchanged.
        return loader.load();
    }

    /** The elements of items that are instances of type, in order. */
    public static <T> List<T> collectInstances(Collection<?> items, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object item : items) {
            // isInstance is false for null, so null elements are never collected.
            if (type.isInstance(item)) {
                found.add(type.cast(item));
            }
        }
        return found;
    }
}
