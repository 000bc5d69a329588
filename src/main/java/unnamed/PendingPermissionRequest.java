package unnamed;

/**
 * A permission request waiting for its result: the fragment that asked and its request code.
 */
public final class PendingPermissionRequest {
    /**
     * Both fields are final, so a request never changes after it is created.
     */
    public final String who;
    public final int requestCode;

    public PendingPermissionRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
