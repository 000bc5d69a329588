package unnamed;

/** Entry point of an activity component that gives the restore helper. */
public interface ComponentEntryPoint {
    IosVersionHelper provideRestoreHelper();
}
