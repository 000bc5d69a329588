package unnamed;

/** Makes stopwatches for timing metrics. */
public interface StopwatchFactory {
}
