package unnamed;

/** Switches of the Clearcut loggers; with no flag service they keep their defaults. */
public final class ClearcutFlags {
    private ClearcutFlags() {}

    /** Whether events also go to the log verifier; off by default. */
    public static boolean isVerifierEnabled() {
        // Fixed at false; nothing here changes it.
        return false;
    }
}
