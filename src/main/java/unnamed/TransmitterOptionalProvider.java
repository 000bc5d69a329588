package unnamed;

/** A provider of the metric transmitter that the app may bind. */
public interface TransmitterOptionalProvider extends Provider<OptionalValue<Provider<MetricTransmitter>>> {
}
