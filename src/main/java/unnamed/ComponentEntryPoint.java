package unnamed;

/** Entry point of an activity component that gives the restore helper and what its view models are made from. */
public interface ComponentEntryPoint extends ViewModelFactoriesEntryPoint {
    /**
     * Read by casting the activity component to this interface.
     */
    IosVersionHelper provideRestoreHelper();
}
