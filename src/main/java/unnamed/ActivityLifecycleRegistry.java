package unnamed;

/** The lifecycle of an activity. */
public final class ActivityLifecycleRegistry extends LifecycleRegistry {
    public ActivityLifecycleRegistry(LifecycleOwner owner) {
        // Adds nothing to LifecycleRegistry beyond marking it as an activity's.
        super(owner);
    }
}
