/*
 * Connects to the service through ServiceClientBase by supplying what the base class asks for: the
 * service descriptor, the start action, the feature list, a minimum version value and the fixed
 * integer 135 passed to its constructor. Once a binder arrives, createInterface turns it into a
 * RomanescoServiceProxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class RomanescoServiceClient extends ServiceClientBase {
    public RomanescoServiceClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 135, clientSettings, connectionCallbacks,
                connectionFailedListener);
    }

    @Override
    protected final IInterface createInterface(IBinder iBinder) {
        RomanescoServiceProxy proxy;
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            proxy = null;
        } else {
            // Prefer the in-process implementation, otherwise wrap the remote binder.
            IInterface local = iBinder.queryLocalInterface("com.google.android.gms.romanesco.internal.IRomanescoService");
            // queryLocalInterface returns null for a binder in another process, and null fails
            // instanceof, so that case builds a new proxy.
            proxy = local instanceof RomanescoServiceProxy ? (RomanescoServiceProxy) local : new RomanescoServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final ApiScope[] getApiFeatures() {
        return RomanescoFeatures.features;
    }

    @Override
    public final int getMinApkVersion() {
        return 12800000;
    }

    @Override
    protected final String getServiceDescriptor() {
        // Keep this equal to the string queried in createInterface and passed by
        // RomanescoServiceProxy, since all three name the same interface.
        return "com.google.android.gms.romanesco.internal.IRomanescoService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.romanesco.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
