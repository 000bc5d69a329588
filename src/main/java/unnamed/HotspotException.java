package unnamed;

/** The hotspot could not be created; the code tells why (4 busy, 3 internal error, 2 unsupported, 1 other). */
public final class HotspotException extends Exception {
    /**
     * Kept as given; nothing checks it against the four listed codes.
     */
    public final int errorCode;

    public HotspotException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
