/*
 * A plain HashMap with no locking of its own; CompositionFactory.fromRawRes reads and writes it
 * under that class's lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The composition loads still running, by resource key, so that one load serves all askers. */
final class CompositionTaskCache {
    static final Map<String, CompositionTask<?>> tasks = new HashMap<>();

    private CompositionTaskCache() {
    }
}
