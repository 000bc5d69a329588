/*
 * Answers every request with an ApiTask that is already complete when it is returned. execute,
 * runRead, runWrite and enqueue all go through run, which checks the services version and the
 * request's shape first and otherwise fails the task through unavailable. The store is one static
 * map shared by all instances and threads, so packages noted through one client can be read by key
 * through another.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.PlayServices;

/**
 * Client of the block store API and its siblings (checkin, backup, Smart Setup). The API lives in
 * Google Play services, which is not rebuilt: on a device without the services package (or with
 * one too old) every call ends in a task failed with {@link PlayServicesUnavailableException};
 * with it, this stands in for the service. The block store keeps what is stored in it for as long
 * as the app runs (the packages of a restore that it is told of, read back by key), and Smart Setup
 * answers with the source's account information and the eSIM profiles that it offers
 * (standin.PlayServices).
 */
public class BlockstoreClient implements FlagSyncClient {
    /** Status of an API that the services package does not offer to this client. */
    static final int API_UNAVAILABLE = 16;
    /** The block store's contents by key; a restore's packages are kept under "restored_packages". */
    static final Map<String, Object> STORE = new ConcurrentHashMap<>();

    public final Context context;
    public final ApiManager listenerManager;

    public BlockstoreClient(Context context) {
        this.context = context;
        this.listenerManager = ApiManager.getInstance();
    }

    /** Whether the services package is there and new enough for the API. */
    public boolean isAvailable() {
        // Only a getVersion result of 0 counts as present and new enough; any other value becomes
        // the failure status in unavailable.
        return ApiOptions.INSTANCE.getVersion(context, PlayServicesUtil.versionCode) == 0;
    }

    public <T> ApiTask<T> execute(Object request) {
        return run(request);
    }

    public <T> ApiTask<T> runRead(Object request) {
        return run(request);
    }

    public <T> ApiTask<T> runWrite(Object request) {
        return run(request);
    }

    public <T> ApiTask<T> enqueue(Object request) {
        return run(request);
    }

    /**
     * Always fails through unavailable, even when the services package is present.
     */
    public ApiTask<Void> unregister(ListenerKey<?> key) {
        return unavailable();
    }

    public <L> ListenerHandle<L> createListenerHandle(L listener, String type) {
        return new ListenerHandle<>(listener, type);
    }

    private <T> ApiTask<T> unavailable() {
        // With the services present getVersion gives 0, which would read as success, so 0 becomes
        // API_UNAVAILABLE (16); any other status is passed on as it is.
        int status = ApiOptions.INSTANCE.getVersion(context, PlayServicesUtil.versionCode);
        ApiTask<T> task = new ApiTask<>();
        task.setException(new PlayServicesUnavailableException(status == 0 ? API_UNAVAILABLE : status));
        return task;
    }

    /** Runs the request's call as the service does, once the service is there. */
    @SuppressWarnings("unchecked")
    private <T> ApiTask<T> run(Object request) {
        // A request that is not a RequestBuilder.Call fails the same way as a missing services
        // package.
        if (!isAvailable() || !(request instanceof RequestBuilder.Call)) {
            return unavailable();
        }
        RequestBuilder.Call call = (RequestBuilder.Call) request;
        ApiTask<T> task = new ApiTask<>();
        // The call's type is tested before the scope, and the first match wins; an unknown call
        // with an unknown scope still succeeds, with a null result.
        if (call.call instanceof NotifyBlockstoreCall) {
            NotifyBlockstoreCall notify = (NotifyBlockstoreCall) call.call;
            // The packages are copied into a new list, so later changes to notify.packages do not
            // reach the store; a second notice replaces the first.
            STORE.put("restored_packages", new ArrayList<Object>(notify.packages));
            // The listener is called with true synchronously, before the task gets its result.
            notify.listener.onComplete(true);
            task.setResult(null);
        } else if (call.call instanceof KeyedApiCall) {
            // A key that was never stored gives a null result rather than a failure.
            task.setResult((T) STORE.get(((KeyedApiCall) call.call).key));
        } else if (SetupScopes.ACCOUNT_INFO.equals(call.scope)) {
            task.setResult((T) PlayServices.accountInfo(context));
        } else if (SetupScopes.ESIM.equals(call.scope)) {
            task.setResult((T) PlayServices.esimProfiles(context));
        } else {
            task.setResult(null);
        }
        return task;
    }
}
