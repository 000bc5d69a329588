package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Builds a binder-backed service client on the bxp base class. The constructor forwards the
 * context, looper, settings and callbacks, and b turns the returned IBinder into a
 * RestoreServiceProxy. The other overrides give the base class fixed strings, a number, a flag and
 * three btg values from RestoreTask2.
 */
public final class RestoreServiceClient extends bxp {
    public RestoreServiceClient(Context context, Looper looper, bxg clientSettings, bup connectedCallbacks, buq connectionFailedListener) {
        super(context, looper, 181, clientSettings, connectedCallbacks, connectionFailedListener);
    }

    @Override
    protected final IInterface b(IBinder iBinder) {
        RestoreServiceProxy proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            // Prefer an in-process implementation, otherwise wrap the remote binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.backup.internal.IG1RestoreService");
            // queryLocalInterface returns null when no matching local object is attached, and
            // instanceof is false for null, so that case falls through to new RestoreServiceProxy.
            proxy = localInterface instanceof RestoreServiceProxy ? (RestoreServiceProxy) localInterface : new RestoreServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final int a() {
        return 12800000;
    }

    @Override
    protected final String c() {
        // Must equal the string used in b and in RestoreServiceProxy, because queryLocalInterface
        // matches on this exact descriptor.
        return "com.google.android.gms.backup.internal.IG1RestoreService";
    }

    @Override
    protected final String d() {
        return "com.google.android.gms.backup.G1_RESTORE";
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final btg[] h() {
        return new btg[]{RestoreTask2.restoreScope, RestoreTask2.backupScope, RestoreTask2.deviceScope};
    }
}
