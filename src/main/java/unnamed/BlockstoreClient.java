package unnamed;

import android.content.Context;

/**
 * Client of the block store API and its siblings (checkin, backup). The API lives in the
 * services package, which this build cannot call into, so every call ends in a task failed with
 * {@link PlayServicesUnavailableException}: the answer of a device without the service.
 */
public class BlockstoreClient implements buo {
    /** Status of an API that the services package does not offer to this client. */
    static final int API_UNAVAILABLE = 16;

    public final Context context;
    public final ApiManager listenerManager;

    public BlockstoreClient(Context context) {
        this.context = context;
        this.listenerManager = ApiManager.getInstance();
    }

    /** Whether the services package is there and new enough for the API. */
    public boolean isAvailable() {
        return ApiOptions.INSTANCE.getVersion(context, PlayServicesUtil.versionCode) == 0;
    }

    public <T> ApiTask<T> execute(Object request) {
        return unavailable();
    }

    public <T> ApiTask<T> runRead(Object request) {
        return unavailable();
    }

    public <T> ApiTask<T> runWrite(Object request) {
        return unavailable();
    }

    public <T> ApiTask<T> enqueue(Object request) {
        return unavailable();
    }

    public ApiTask<Void> unregister(ListenerKey<?> key) {
        return unavailable();
    }

    public <L> ListenerHandle<L> createListenerHandle(L listener, String type) {
        return new ListenerHandle<>(listener, type);
    }

    private <T> ApiTask<T> unavailable() {
        int status = ApiOptions.INSTANCE.getVersion(context, PlayServicesUtil.versionCode);
        ApiTask<T> task = new ApiTask<>();
        task.setException(new PlayServicesUnavailableException(status == 0 ? API_UNAVAILABLE : status));
        return task;
    }
}
