package unnamed;

/** Whether snapshots sent in the background are ignored: no flag sets it, so it is off. */
public final class FlagDefaults implements StaticFactory<Boolean> {
    public static final FlagDefaults INSTANCE = new FlagDefaults();

    private FlagDefaults() {}

    @Override
    public Boolean get() {
        // Always off, whatever the context.
        return false;
    }
}
