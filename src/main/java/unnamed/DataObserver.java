package unnamed;

/** Hears each new value of an observable value. */
public interface DataObserver {
    /**
     * The value may be of any type, so the observer must cast it.
     */
    void onChanged(Object value);
}
