package unnamed;

/** A request to transfer one app's APK from the source device. */
public final class TransferRequest {
    /**
     * The package name of the app whose APK is asked for.
     */
    public final String packageName;

    public TransferRequest(String packageName) {
        this.packageName = packageName;
    }
}
