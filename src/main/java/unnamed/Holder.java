package unnamed;

/** Holds a value that is set later. */
public final class Holder<T> {
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads; null until set.
     */
    public volatile T value;
}
