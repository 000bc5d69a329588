package unnamed;

/** Priority of a {@link SnapshotTransmitter}. */
public final class SnapshotPriority {
    /**
     * Priorities are compared between transmitters; no range is checked here, so any int is
     * accepted.
     */
    public final int value;

    public SnapshotPriority(int value) {
        this.value = value;
    }
}
