package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes empty maps that keep insertion order.
 */
public final class MapFactory {

    private MapFactory() {
    }

    /**
     * Each call returns a new mutable map whose iteration follows insertion order.
     */
    public static <K, V> Map<K, V> create() {
        return new LinkedHashMap<>();
    }
}
