package unnamed;

/** Whether the startup metric is on: the bound flag when there is one, else the configured one. */
public final class EnabledFlagFactory implements Factory<Boolean> {
    private final Provider<? extends OptionalValue> flag;
    private final Provider fallback;

    public EnabledFlagFactory(Provider flag, Provider fallback) {
        this.flag = flag;
        this.fallback = fallback;
    }

    @Override
    public Boolean get() {
        OptionalValue value = flag.get();
        // A missing or null value counts as off. Only Boolean TRUE turns the metric on.
        return Boolean.TRUE.equals(value.isPresent() ? value.get() : fallback.get());
    }
}
