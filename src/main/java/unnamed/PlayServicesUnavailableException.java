package unnamed;

/** The services are not on this device and cannot be installed from here. */
public class PlayServicesUnavailableException extends Exception {
    public final int errorCode;

    public PlayServicesUnavailableException(int errorCode) {
        // The status also appears in the message: errorCode 9 gives "Services not available,
        // status 9".
        super("Services not available, status " + errorCode);
        this.errorCode = errorCode;
    }
}
