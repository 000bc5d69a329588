package unnamed;

/** Times events for the timer and jank metrics. */
public final class TimerService {
    public final MetricService metricService;

    /**
     * The service is stored as given, with no null check.
     */
    public TimerService(MetricService metricService) {
        this.metricService = metricService;
    }
}
