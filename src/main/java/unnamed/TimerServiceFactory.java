package unnamed;

/** Supplies the present optional of the timer service, made over the timer metric service. */
public final class TimerServiceFactory implements Factory {
    private final Provider timerMetricService;

    /**
     * Only the third provider is kept; the two configuration providers are never read.
     */
    public TimerServiceFactory(Provider timerConfigurations, Provider jankConfigurations, Provider timerMetricService) {
        this.timerMetricService = timerMetricService;
    }

    @Override
    public Object get() {
        // timerMetricService is read only when this provider is called.
        Provider<TimerService> service = () -> new TimerService((MetricService) timerMetricService.get());
        return Component.presentProviderOptional(service).get();
    }
}
