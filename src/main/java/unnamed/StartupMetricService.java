/*
 * Holds the start settings and the start clock that its factory passes in; both are fixed at
 * construction and read directly.
 */
package unnamed;

/** The metric service of app start times. */
public final class StartupMetricService implements MetricService, MetricsSource {
    public final StartupConfigurations configurations;
    public final StartupClock clock;

    public StartupMetricService(StartupConfigurations configurations, StartupClock clock) {
        this.configurations = configurations;
        this.clock = clock;
    }
}
