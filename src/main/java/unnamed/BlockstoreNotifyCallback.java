/*
 * Holds the helper, package list, request code and listener captured when the request was made,
 * and uses them only once the task result arrives.
 */
package unnamed;

import java.util.List;

/**
 * This is the callback for the result of {@link
 * unnamed.BlockstoreApiHelper#sendBlockstoreNotification(List, int,
 * ExecutionListener)}.
 *
 * If the blockstore API is available, then it sends a notification.
 * Otherwise, it logs that it is skipping the notification.
 */
public final class BlockstoreNotifyCallback implements ResultListener {

    public final BlockstoreApiHelper helper;
    public final int requestCode;
    public final List packages;
    public final ExecutionListener listener;

    public BlockstoreNotifyCallback(BlockstoreApiHelper apiHelper, List packages,
                                    int requestCode, ExecutionListener listener) {

        this.helper = apiHelper;
        this.packages = packages;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public final void onResult(Task task) {

        BlockstoreApiHelper helper = this.helper;
        List packages = this.packages;
        int requestCode = this.requestCode;
        ExecutionListener listener = this.listener;

        // On success, builds a request with the scope, a NotifyBlockstoreCall body and API code
        // 1642, prepared before the code is set. It enqueues that request on the helper's client,
        // and Callbacks.INSTANCE receives the second result.
        if (task.isSuccessful()) {

            BlockstoreClient client = helper.client;
            RequestBuilder requestBuilder = ApiRequest.builder();
            requestBuilder.scopes = new ApiScope[] {Scopes.SCOPE};
            requestBuilder.body = new NotifyBlockstoreCall(packages, requestCode, listener, 1);
            requestBuilder.prepare();
            requestBuilder.apiCode = 1642;
            client.enqueue(requestBuilder.build())
                    .addResultListener(Callbacks.INSTANCE);
            return;
        }

        TagLogger logger = BlockstoreApiHelper.logger;
        // A failed task only produces a verbose log, so the listener is not called on this path.
        logger.verbose("Blockstore API not available, skipping notification.");
    }
}
