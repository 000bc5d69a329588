package unnamed;

import java.util.Map;

/**
 * A map whose values are unique as well as its keys.
 */
public interface BiMap<K, V> extends Map<K, V> {
}
