package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Base of the clients of a Play services API: names the service to bind to and turns its binder
 * into the API's interface.
 */
public abstract class ServiceClientBase {
    protected final Context context;
    protected final Looper looper;
    /** The id of the API in Play services. */
    protected final int serviceId;
    protected final ClientSettings clientSettings;
    protected final ConnectionCallbacks connectionCallbacks;
    protected final ConnectionFailedListener connectionFailedListener;

    /**
     * Every argument is stored as given; none is checked for null here.
     */
    protected ServiceClientBase(Context context, Looper looper, int serviceId,
            ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /**
     * Subclasses wrap the bound service's binder in the API's own interface.
     */
    protected abstract IInterface createInterface(IBinder binder);

    public abstract ApiScope[] getApiFeatures();

    public abstract int getMinApkVersion();

    /**
     * Together with getStartServiceAction, this names the service that subclasses bind to.
     */
    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract boolean requiresGooglePlayServices();
}
