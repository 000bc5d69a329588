package unnamed;

/** What an initializer of the app's start sets up. */
public enum InitializerType {
    /**
     * values() returns the constants in this declared order.
     */
    STARTUP_LISTENERS,
    LOGGING,
    UNCAUGHT_EXCEPTION_HANDLER
}
