package unnamed;

/** A metric service that watches rendered frames. */
public interface FrameMetricService extends MetricService {
}
