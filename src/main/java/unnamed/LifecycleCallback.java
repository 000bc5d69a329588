package unnamed;

/** Marks a holder of callbacks that follow a fragment's lifecycle. */
public interface LifecycleCallback {
}
