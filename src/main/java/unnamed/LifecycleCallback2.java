package unnamed;

/** Marks a listener of activity lifecycle events; each sub-interface names the event it hears. */
public interface LifecycleCallback2 {
}
