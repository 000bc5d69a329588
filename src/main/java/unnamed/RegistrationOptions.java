package unnamed;

/** Options of a listener registration; callers use the defaults. */
public final class RegistrationOptions {
    public static final RegistrationOptions DEFAULT = new RegistrationOptions();

    /**
     * Private, so DEFAULT is the only instance; it holds no settings.
     */
    private RegistrationOptions() {}
}
