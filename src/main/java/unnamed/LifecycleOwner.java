package unnamed;

/** Something with a lifecycle that others can watch. */
public interface LifecycleOwner {
    /**
     * Returns the registry that keeps this owner's state and its observers.
     */
    LifecycleRegistry getLifecycle();
}
