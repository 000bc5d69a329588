/*
 * Turns an app selection map into a package list and asks the Blockstore API, through the shared
 * API manager, for a task whose result decides in BlockstoreNotifyCallback whether a notification
 * is sent.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Helper around the Blockstore API client.
 */
public final class BlockstoreApiHelper {
    public static final TagLogger logger = new TagLogger("BlockstoreApiHelper");

    public final BlockstoreContext client;

    public BlockstoreApiHelper(BlockstoreContext blockstoreContext, ApiOptions apiOptions) {
        this.client = blockstoreContext;

        //noinspection ResultOfMethodCallIgnored
        apiOptions.getClass();
    }

    /**
     * Keeps, in the map's iteration order, the package name of each entry mapped to true whose app
     * is not hidden; a null value throws NullPointerException on unboxing.
     */
    public static ImmutableList<String> collectEnabledKeys(Map<AppEntry, Boolean> appExclusionMap) {

        ImmutableListBuilder builder = ImmutableList.builder();

        for (Map.Entry<AppEntry, Boolean> entry : appExclusionMap.entrySet()) {
            if (entry.getValue() && !entry.getKey().hidden) {
                builder.add(entry.getKey().packageName);
            }
        }

        return builder.build();
    }

    public final void sendBlockstoreNotification(List<String> packages, int requestCode,
                                                 ExecutionListener completionListener) {

        BlockstoreContext blockstoreContext = this.client;
        ApiModule[] modules = new ApiModule[0];
        // With an empty module array the list holds only the client.
        List contextList = new ArrayList(modules.length + 1);
        contextList.add(blockstoreContext);
        contextList.addAll(Arrays.asList(modules));

        ApiManager apiManager;
        synchronized (ApiManager.LOCK) {

            //noinspection ResultOfMethodCallIgnored
            Preconditions2.checkNotNull(ApiManager.instance, "Must guarantee manager is non-null before using getInstance");
            apiManager = ApiManager.instance;
        }

        // Hands the request to the API manager's handler.
        ApiRequest request = new ApiRequest(contextList);
        Handler handler = apiManager.handler;
        // Message code 2 carries the request to the manager's handler. The task is then read from
        // the request's holder, and its continued result goes to a callback holding the packages
        // and request code.
        handler.sendMessage(handler.obtainMessage(2, request));

        Object task = ((ResultHolder) request.holder).value;

        ResultContinuation continuation = ResultContinuation.INSTANCE;
        ((ApiTask) task).continueWith(continuation)
                .addResultListener(new BlockstoreNotifyCallback(this, packages, requestCode, completionListener));
    }
}
