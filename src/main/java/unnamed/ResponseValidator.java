package unnamed;

/** Checks a server response before its contents are used. */
public final class ResponseValidator {
    private ResponseValidator() {}

    /** A call that returned no response counts as a failed fetch. */
    public static void validate(DeviceResponseProto response) throws DeviceFetchException {
        // Only null is rejected; a non-null response passes with no check of its contents.
        if (response == null) {
            throw new DeviceFetchException("No device response");
        }
    }
}
