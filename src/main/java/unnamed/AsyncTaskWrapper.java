/*
 * Dispatches on the integer kind fixed at construction and casts the stored target to the type
 * that branch expects. Kind 0 waits for a file store's uri future and chains a callback on the
 * store's executor. Kind 1 delegates to a request source's load. Kind 2 reads synchronously from
 * the store's already-resolved uri and routes IO errors. Any other kind returns the target itself
 * as the future.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class AsyncTaskWrapper implements Loader2 {
    public final Object target;
    /**
     * Must match the constructor that was used, because call() casts target to the type of its
     * branch and a mismatch fails there.
     */
    private final int kind;

    public AsyncTaskWrapper(RequestSource source, int kind) {
        this.kind = kind;
        this.target = source;
    }

    public AsyncTaskWrapper(FileDataStore source, int kind) {
        this.kind = kind;
        this.target = source;
    }

    public AsyncTaskWrapper(ListenableFuture source, int kind) {
        this.kind = kind;
        this.target = source;
    }

    @Override
    public final ListenableFuture call() throws ExecutionException {
        switch (kind) {
            case 0:
                FileDataStore store0 = (FileDataStore) target;
                return FutureUtils.requireFuture(Transforms.transformAsync(store0.uri,
                        CallbackWrappers.wrap(new TaskCallback(store0, 5)), store0.executor));

            case 1:
                return ((RequestSource) target).load();

            case 2:
                FileDataStore store1 = (FileDataStore) target;
                Uri uri = (Uri) FutureUtils.getDone(store1.uri);
                ListenableFuture result;
                try {
                    result = FutureUtils.immediateFuture(store1.read(uri));
                } catch (IOException e) {
                    HandlerContext context = new HandlerContext(store1);
                    // Parse failures, whether a ProtoException or wrapped as its cause, fail at
                    // once; only other IOExceptions reach the store's corruption handler, followed
                    // by a callback on the store's executor.
                    if ((e instanceof ProtoException) || (e.getCause() instanceof ProtoException)) {
                        result = FutureUtils.immediateFailedFuture(e);
                    } else {
                        result = Transforms.transformAsync(store1.handler.handleCorruption(e, context),
                                CallbackWrappers.wrap(new TaskCallback(store1, 6)), store1.executor);
                    }
                }
                return result;

            default:
                return (ListenableFuture) target;
        }
    }
}
