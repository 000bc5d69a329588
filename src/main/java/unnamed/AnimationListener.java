package unnamed;

/** Hears the composition an animation task loaded. */
public interface AnimationListener<T> {
    /**
     * Called with the result of the load; T is the task's result type.
     */
    void onComposition(T result);
}
