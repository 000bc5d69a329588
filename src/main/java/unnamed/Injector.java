package unnamed;

/** Runs once an activity's context is ready, to fill in the activity's injected members. */
public interface Injector {
    /**
     * Members it fills are unset until this runs.
     */
    void inject();
}
