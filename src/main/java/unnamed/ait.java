package unnamed;

import android.os.IBinder;

/** The same binder proxy base as {@link ProxyBase}. */
public class ait extends ProxyBase {
    /**
     * Passes the binder and descriptor on unchanged.
     */
    protected ait(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
