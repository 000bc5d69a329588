package unnamed;

/**
 * The USB connection state under its short name: what a service's lazy connection-state source
 * gives (a SnapshotSource is meant to be one).
 */
public interface dx {
    /** The power role of a port status, as the connection states hold it. */
    static int q(UsbPortStatusProxy status) {
        // Reads the current power role from the status that the proxy holds.
        return status.getStatus().getCurrentPowerRole();
    }
}
