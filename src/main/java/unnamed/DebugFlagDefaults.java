package unnamed;

/** Whether the metric code runs its debug checks: no flag sets it, so it is off. */
public final class DebugFlagDefaults implements StaticFactory<Boolean> {
    public static final DebugFlagDefaults INSTANCE = new DebugFlagDefaults();

    private DebugFlagDefaults() {}

    @Override
    public Boolean get() {
        // Always false.
        return false;
    }
}
