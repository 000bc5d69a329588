package unnamed;

/**
 * State of the USB connection: {@link Disconnected}, {@link ConnectedAsDevice} or
 * {@link ConnectedAsHost}. The constructor argument is unused.
 */
public class SnapshotSource implements dx {
    public SnapshotSource(Object unused) {
    }

    /** A power role of UsbPortStatus as text. */
    public static String powerRoleToString(int powerRole) {
        // Values outside 0 to 2 are not rejected but shown with their number, so 5 gives
        // "UNKNOWN(5)" and -1 gives "UNKNOWN(-1)".
        switch (powerRole) {
            case 0:
                return "NONE";
            case 1:
                return "SOURCE";
            case 2:
                return "SINK";
            default:
                return "UNKNOWN(" + powerRole + ")";
        }
    }
}
