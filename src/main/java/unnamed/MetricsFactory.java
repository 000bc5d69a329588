package unnamed;

/** Makes the metric services' shared parts. */
public interface MetricsFactory {
}
