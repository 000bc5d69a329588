package unnamed;

/** The services are installed but must be updated or enabled before they can be used. */
public class PlayServicesRepairableException extends Exception {
    public final int statusCode;

    /**
     * statusCode keeps the services status that was seen when this was thrown.
     */
    public PlayServicesRepairableException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
