/*
 * Supplies a new StartupClock on each get(); the clock takes no arguments because both of its
 * methods are static.
 */
package unnamed;

/** Supplies the app start clock. */
public final class StartupClockFactory implements Factory<StartupClock> {
    private final Provider<Clock> clock;

    public StartupClockFactory(Provider<Clock> clock) {
        this.clock = clock;
    }

    @Override
    public StartupClock get() {
        return new StartupClock();
    }
}
