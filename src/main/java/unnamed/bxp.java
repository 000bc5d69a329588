package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * Client of one services API reached by binding to the services package: a() is the lowest
 * services version it needs, b() wraps the service binder, c() is the interface descriptor, d()
 * the action that starts the service, g() whether the services package is required and h() the
 * features it offers. Connection results go to the callbacks on the client's looper.
 */
public abstract class bxp implements ApiClient, ServiceConnection {
    private final Context context;
    private final Handler handler;
    public final int apiId;
    private final ClientSettings settings;
    private final ConnectionCallbacks connectionCallbacks;
    private final ConnectionFailedListener connectionFailedListener;
    private IInterface service;
    /**
     * Tracks whether unbindService is owed, so disconnect unbinds only after a bind that
     * succeeded.
     */
    private boolean bound;

    protected bxp(Context context, Looper looper, int apiId, ClientSettings settings,
            ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        // Every callback is posted to this looper, whatever thread the service events arrive on.
        this.handler = new Handler(looper);
        this.apiId = apiId;
        this.settings = settings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public abstract int a();

    protected abstract IInterface b(IBinder binder);

    protected abstract String c();

    protected abstract String d();

    /**
     * False by default: an unavailable services package does not stop the bind attempt.
     */
    public boolean g() {
        return false;
    }

    public ApiScope[] h() {
        return new ApiScope[0];
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public Set<Scope> getScopesForConnection() {
        // Never returns null; missing settings or scopes give an empty set.
        return settings == null || settings.scopes == null ? Collections.emptySet() : settings.scopes;
    }

    /** Binds to the service; a missing or outdated services package fails the connection. */
    @Override
    public void getRemoteService(Object accountAccessor, Set<Scope> scopes) {
        int status = ApiOptions.INSTANCE.getVersion(context, a());
        // A nonzero status fails the connection only when g() says the package is required;
        // otherwise binding is still tried.
        if (g() && status != 0) {
            failConnection(status);
            return;
        }
        // The intent is limited to the services package, so no other app can answer the action.
        bound = context.bindService(new Intent(d()).setPackage(ApiOptions.SERVICES_PACKAGE), this,
                Context.BIND_AUTO_CREATE);
        if (!bound) {
            // A refused bind reports status 1.
            failConnection(1);
        }
    }

    private void failConnection(int status) {
        // With no listener set, a failure is not reported anywhere.
        if (connectionFailedListener != null) {
            handler.post(() -> connectionFailedListener.onConnectionFailed(status));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The service is set before the callback is posted, so onConnected can already read it
        // through getService.
        service = b(binder);
        if (connectionCallbacks != null) {
            handler.post(() -> connectionCallbacks.onConnected(null));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared before the suspension is reported, so getService returns null from then on.
        service = null;
        if (connectionCallbacks != null) {
            handler.post(() -> connectionCallbacks.onConnectionSuspended(1));
        }
    }

    /** The connected service interface, or null. */
    public IInterface getService() {
        return service;
    }

    @Override
    public void disconnect(String reason) {
        // Unbinds at most once per bind. The service is cleared either way.
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        service = null;
    }
}
