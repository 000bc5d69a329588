package unnamed;

/** A source of collected metrics. */
public interface MetricsSource {
}
