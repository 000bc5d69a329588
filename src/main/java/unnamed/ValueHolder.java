package unnamed;

/** Takes values to hand on to its observers, from any thread. */
public interface ValueHolder<T> {
    /**
     * May be called from any thread, so an implementation guards its own hand-off.
     */
    void publish(T value);
}
