package unnamed;

/** Chooses the metric transmitter: the one the app binds, if any. */
public final class TransmitterSelector {
    /**
     * May hold no provider when the app binds none.
     */
    public final OptionalValue<Provider<MetricTransmitter>> transmitter;

    public TransmitterSelector(OptionalValue<Provider<MetricTransmitter>> transmitter) {
        this.transmitter = transmitter;
    }
}
