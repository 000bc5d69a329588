package unnamed;

/**
 * One registered observer: its key, its value (the registration, or the delivered value) and the
 * callback that is told.
 */
public class ObserverEntry {
    public final Object key;
    /**
     * Not final, so the stored value can be replaced.
     */
    public Object value;
    public final ObserverCallback callback;

    public ObserverEntry(Object key, Object value, ObserverCallback callback) {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }
}
