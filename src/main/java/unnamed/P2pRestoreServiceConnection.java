/*
 * Keeps a binder proxy to the app store's peer-to-peer restore service while the system reports
 * the service bound. The volatile field is written on connect and disconnect callbacks and read by
 * isConnected, so callers on other threads see the current proxy or null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/** The binding to the app store's peer-to-peer restore service; connected while bound. */
public final class P2pRestoreServiceConnection implements ServiceConnection {
    public final TaggedLogger logger = new TagLogger("P2pRestoreServiceConnection");
    public volatile P2pRestoreServiceProxy service;

    public boolean isConnected() {
        return service != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        logger.info("PlayP2pRestoreService connected");
        try {
            // If reading the descriptor fails, the error is logged and service keeps its earlier
            // value, so isConnected stays false on a first connect.
            service = new P2pRestoreServiceProxy(binder, binder.getInterfaceDescriptor());
        } catch (RemoteException e) {
            logger.error("PlayP2pRestoreService died while connecting: %s", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
