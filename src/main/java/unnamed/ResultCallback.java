package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Binder callback sent along with a call to the remote service. The service answers with
 * transaction 1: a {@link Status} and, for kind 1, a boolean result. The answer completes the
 * handler; a failed status fails it.
 */
public final class ResultCallback extends StubBase {
    static final String DESCRIPTOR = "com.google.android.apps.pixelmigrate.internal.IResultCallback";

    public final CallbackHandler handler;
    private final int kind;

    public ResultCallback(CallbackHandler handler, int kind) {
        super(DESCRIPTOR);
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only transaction 1 is answered; returning false tells Binder the code is unknown.
        if (code != 1) {
            return false;
        }
        Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
        // A missing status counts as a failure too, and the message then shows null.
        if (status == null || !status.isSuccess()) {
            handler.fail(new RemoteException("Call failed: " + status));
        } else if (kind == 1) {
            // The boolean is read only for kind 1, and only after a successful status.
            boolean value = ParcelHelper.readBoolean(data);
            // For kind 1 the handler must be a ResultCallbackHandler; the value is stored as the
            // handler completes.
            handler.runAndComplete(() -> ((ResultCallbackHandler) handler).resultReady = value);
        } else {
            handler.runAndComplete(() -> {});
        }
        return true;
    }
}
