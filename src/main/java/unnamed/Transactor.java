package unnamed;

import android.os.IBinder;

/** The caller side of the remote service that requests are written to (see {@link ProxyBase}). */
public class Transactor extends ProxyBase {
    public Transactor(IBinder remote, String descriptor) {
        // remote and descriptor go unchanged to ProxyBase.
        super(remote, descriptor);
    }
}
