package unnamed;

/** Hands metric snapshots on; transmitters of higher priority are asked first. */
public interface SnapshotTransmitter {
    /**
     * Read to decide the order in which transmitters are asked.
     */
    SnapshotPriority getPriority();

    void transmitSnapshot(MetricSnapshot snapshot);
}
