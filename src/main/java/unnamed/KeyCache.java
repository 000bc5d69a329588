package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Recovered keys by owner, so a key is recovered once per view model. */
public final class KeyCache {
    /**
     * In a concurrent map, null data cannot be put, and get answers null for an unknown owner.
     */
    private final Map<Long, RecoveryData> keys = new ConcurrentHashMap<>();

    private KeyCache() {}

    public static KeyCache create() {
        return new KeyCache();
    }

    public void put(long ownerId, RecoveryData data) {
        keys.put(ownerId, data);
    }

    public RecoveryData get(long ownerId) {
        return keys.get(ownerId);
    }
}
