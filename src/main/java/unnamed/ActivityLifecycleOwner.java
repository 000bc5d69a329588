package unnamed;

/** An activity whose lifecycle others can watch. */
public interface ActivityLifecycleOwner extends LifecycleHost {
    /**
     * Narrows the return type, so callers get the activity registry without a cast.
     */
    @Override
    ActivityLifecycleRegistry getLifecycle();
}
