package unnamed;

/** A service that collects one kind of metric. */
public interface MetricService {
}
