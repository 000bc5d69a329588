package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of a binder interface: registers itself under the interface descriptor, checks the
 * descriptor the caller wrote, and hands each call to {@link #onTransact(int, Parcel, Parcel)}.
 */
public abstract class StubBase extends Binder implements IInterface {
    protected StubBase(String descriptor) {
        // Lets queryLocalInterface return this object to a caller in the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes (interface query, dump, ping) go to Binder; calls carry the descriptor first.
        if (code > LAST_CALL_TRANSACTION) {
            // Codes above LAST_CALL_TRANSACTION are system codes and carry no descriptor.
            return super.onTransact(code, data, reply, flags);
        }
        // A different descriptor throws SecurityException before any argument is read.
        data.enforceInterface(getInterfaceDescriptor());
        return onTransact(code, data, reply);
    }

    /** Runs one call; false for a code this interface does not know. */
    protected boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        return dispatchTransaction(code, data, reply);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // By default no code is known, so every call returns false.
        return false;
    }
}
