package unnamed;

/** Maps the device statuses that stop a migration to the stop reasons of its metrics. */
public final class ErrorCodes {
    private ErrorCodes() {}

    /** The stop reason of a device status; statuses and reasons share their numbers. */
    public static int map(int deviceStatus) {
        // Identity: a status passes through unchanged as the stop reason.
        return deviceStatus;
    }
}
