package unnamed;

/** Why the protocol gave up; the code is what goes to the other device in an error packet. */
public enum ErrorCode {
    /**
     * The numbers go to the other device, so they must not change.
     */
    TRANSPORT_INTERNAL_ERROR(1),
    STREAM_ERROR(2);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
