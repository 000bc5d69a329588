package unnamed;

/** A transmitter that the app binds for metric snapshots: see {@link SnapshotTransmitter}. */
public interface MetricTransmitter extends SnapshotTransmitter {
}
