package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls into the app store's peer-to-peer restore service through its binder. */
public final class P2pRestoreServiceProxy {
    private final IBinder remote;
    private final String descriptor;

    /** The descriptor is the one the service's binder reports. */
    public P2pRestoreServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        // The service checks this token first, so it must come before any argument the caller
        // writes.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, past its exception header, for the caller to recycle. */
    public Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, such as a SecurityException.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The data is recycled on every path; after success only the reply is left for the
            // caller.
            data.recycle();
        }
        return reply;
    }
}
