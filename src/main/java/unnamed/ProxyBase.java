package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of a binder interface: writes the descriptor into each call's parcel and sends the
 * call to the remote binder. A remote failure is rethrown as it came, without a throws clause.
 */
public class ProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The descriptor goes first so the remote side can check the call is meant for this
        // interface.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel obtainData() {
        return obtainParcel();
    }

    /** Sends the call and waits; returns the reply, past the exception header, for the caller to recycle. */
    public final Parcel transact(int code, Parcel data) {
        // On success the caller owns the reply and must recycle it. The data parcel is always
        // recycled here, so the caller must not reuse it.
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // The caller never gets the reply on failure, so it is recycled here.
            reply.recycle();
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends the call without waiting for the remote side. */
    public final void transactOneway(int code, Parcel data) {
        try {
            // With FLAG_ONEWAY there is no reply parcel, and the call does not wait for the remote
            // side.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked RemoteException pass without a throws clause. It never
        // returns; the return type only lets callers write "throw sneakyThrow(e)" so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
