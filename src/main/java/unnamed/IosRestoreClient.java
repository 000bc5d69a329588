package unnamed;

import android.content.Context;
import android.os.RemoteException;

/**
 * The client of the Play services iOS restore API, which makes the restore metadata files from an
 * iPhone's transfer. This device has no such service: each call is answered at once with
 * "unavailable", so whoever waits on it goes on.
 */
public class IosRestoreClient {
    /** Status code of a call that no service took. */
    public static final int API_UNAVAILABLE = 17;

    public final Context context;
    public final CallbackFactory callbackFactory = new CallbackFactory();
    /**
     * This is always the unavailable service, since no iOS restore service is bound.
     */
    public final Service service = new UnavailableService();

    public IosRestoreClient(Context context) {
        this.context = context;
    }

    /** The calls of the iOS restore service. */
    public interface Service {
        /** Makes the restore metadata files; the callback gets the call's status code. */
        void generateRestoreMetadata(ResultLatch latch, LatchCallback callback) throws RemoteException;
    }

    private static final class UnavailableService implements Service {
        @Override
        public void generateRestoreMetadata(ResultLatch latch, LatchCallback callback) {
            // The callback runs at once on the caller's thread, so the result is already delivered
            // when generateRestoreMetadata returns.
            callback.onResult(API_UNAVAILABLE);
        }
    }
}
