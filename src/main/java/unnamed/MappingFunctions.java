package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The functions that turn the chosen apps into the map from an iPhone app's id to its Android
 * package, and that read the entries of such maps.
 */
public final class MappingFunctions {
    /** A chosen app's entry becomes the pair of its id on the source device and its package. */
    public static final Function<Map.Entry<AppEntry, Boolean>, Map.Entry<String, String>> entryMapper =
            entry -> new AbstractMap.SimpleImmutableEntry<>(entry.getKey().sourcePackageName, entry.getKey().packageName);
    /**
     * Readers of the id-to-package pairs: the key is the source app's id and the value is its
     * package. The entry readers below are the same functions under other names.
     */
    public static final Function<Map.Entry<String, String>, String> mappedKey = Map.Entry::getKey;
    public static final Function<Map.Entry<String, String>, String> mappedValue = Map.Entry::getValue;
    public static final Function<Map.Entry<String, String>, String> entryKey = Map.Entry::getKey;
    public static final Function<Map.Entry<String, String>, String> entryValue = Map.Entry::getValue;

    private MappingFunctions() {
    }
}
