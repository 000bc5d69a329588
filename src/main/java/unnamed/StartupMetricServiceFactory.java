/*
 * Builds a StartupMetricService from two of its providers, the start settings and the start clock,
 * and reads both on every get().
 */
package unnamed;

/** Supplies the app start metric service from the start settings and clock. */
public final class StartupMetricServiceFactory implements Factory<StartupMetricService> {
    private final Provider<StartupConfigurations> configurations;
    private final Provider<StartupClock> clock;

    public StartupMetricServiceFactory(Provider metricsFactory, Provider context, Provider scheduledExecutor,
            Provider<StartupConfigurations> configurations, Provider scheduler, Provider<StartupClock> clock,
            Provider serviceConfig, Provider callerExecutor, Provider handler, Provider stopwatchFactory,
            Provider activityTracker, Provider enabledFlag) {
        this.configurations = configurations;
        this.clock = clock;
    }

    @Override
    public StartupMetricService get() {
        // The settings are read before the clock, and each call makes a new service, so a caller
        // that needs one shared instance must keep the first.
        return new StartupMetricService(configurations.get(), clock.get());
    }
}
