package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Live entries, removed when they end (TaskRunnable4 code 18). */
public final class EntryRegistry {
    /**
     * ConcurrentHashMap takes no null keys or values.
     */
    public final ConcurrentHashMap<Object, Object> entries = new ConcurrentHashMap<>();
}
