package unnamed;

import java.util.List;

/**
 * The block store call that tells the apps whose data was restored: their packages, the request
 * code and the listener told when the call has run.
 */
public final class NotifyBlockstoreCall {
    public final List packages;
    public final int requestCode;
    public final ExecutionListener listener;
    public final int kind;

    /**
     * The list is stored as given, so later changes by the caller show through.
     */
    public NotifyBlockstoreCall(List packages, int requestCode, ExecutionListener listener, int kind) {
        this.packages = packages;
        this.requestCode = requestCode;
        this.listener = listener;
        this.kind = kind;
    }
}
