package unnamed;

/** Takes a value later, on another thread (TaskRunnable3 code 8). */
public interface ValueConsumer<T> {
    /**
     * Implementations must not assume the thread that produced the value.
     */
    void accept(T value);
}
