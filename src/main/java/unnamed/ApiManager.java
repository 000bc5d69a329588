package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Runs services API requests on its own thread. Message 2 carries an {@link ApiRequest} that asks
 * whether the APIs of its clients are available: its task succeeds when all are, and fails with
 * {@link PlayServicesUnavailableException} otherwise. Made by the first client.
 */
public final class ApiManager implements Handler.Callback {
    /**
     * LOCK guards the lazy creation, so only one instance and one handler thread are ever made.
     */
    public static final Object LOCK = new Object();
    public static ApiManager instance;

    public final Handler handler;

    private ApiManager(Looper looper) {
        this.handler = new Handler(looper, this);
    }

    public static ApiManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                // The thread is started before its looper is asked for. getLooper waits until the
                // looper is ready, so the handler always has one.
                HandlerThread thread = new HandlerThread("GoogleApiHandler", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                instance = new ApiManager(thread.getLooper());
            }
            return instance;
        }
    }

    /** Registers a listener with the client's service; the registration is a call to that service. */
    public ApiTask<Void> register(BlockstoreClient client, RegisterListenerMethod registerMethod,
            UnregisterListenerMethod unregisterMethod, Object options) {
        return client.runWrite(registerMethod);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message 2 is handled here; returning false leaves any other message to the handler.
        if (message.what != 2) {
            return false;
        }
        ApiRequest request = (ApiRequest) message.obj;
        ApiTask<Void> task = (ApiTask<Void>) request.holder.value;
        for (Object client : request.clients) {
            // The first unavailable client fails the task and ends the check. An empty client list
            // lets the task succeed.
            if (!((BlockstoreClient) client).isAvailable()) {
                task.setException(new PlayServicesUnavailableException(BlockstoreClient.API_UNAVAILABLE));
                return true;
            }
        }
        task.setResult(null);
        return true;
    }
}
