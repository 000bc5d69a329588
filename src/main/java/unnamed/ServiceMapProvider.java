package unnamed;

import java.util.Map;

/** A provider of a map binding (see {@link MapProvider}). */
public interface ServiceMapProvider {
    /**
     * A raw Map, so its keys and values are unchecked and callers cast them.
     */
    Map get();
}
