package unnamed;

/** A value computed on the first get() and the same on every later one. */
public interface Lazy<T> {
    /**
     * Every call after the first must return the value the first call computed.
     */
    T get();
}
