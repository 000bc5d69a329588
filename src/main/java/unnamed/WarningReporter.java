package unnamed;

/** Reports a warning message to its owner's logger (run by {@link TaskRunnable4} kind 6). */
public final class WarningReporter {
    /**
     * Set once. The logger is reached through the owner.
     */
    public final Owner owner;

    public WarningReporter(Owner owner) {
        this.owner = owner;
    }

    /** Holder of the logger that the warnings are written to. */
    public static final class Owner {
        public final AppLogger logger;

        public Owner(AppLogger logger) {
            this.logger = logger;
        }
    }
}
