package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The keys recovered while the key recovery screen lives, by owner. */
public final class RecoveryStore {
    /**
     * This is a concurrent map, so threads may put and get at once. A later put for an owner
     * replaces the earlier data, and null data throws.
     */
    private final Map<Long, RecoveryData> recovered = new ConcurrentHashMap<>();

    public void put(long ownerId, RecoveryData data) {
        recovered.put(ownerId, data);
    }

    public RecoveryData get(long ownerId) {
        // This returns null for an owner with nothing recovered.
        return recovered.get(ownerId);
    }
}
