/*
 * Recovers from corruption by writing a fixed default message, but only when the IOException's
 * cause is an InvalidDataException; any other error comes back unchanged as a failed future.
 */
package unnamed;

import java.io.IOException;

public final class ProtoFallbackHandler<T extends MessageLite> extends CorruptionHandler<T> {
    private final T delegate;

    public ProtoFallbackHandler(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ListenableFuture<Void> handleCorruption(IOException e, HandlerContext context) {
        if ((e.getCause() instanceof InvalidDataException)) {
            final ListenableFuture defaultFuture = FutureUtils.immediateFuture(delegate);
            final FileDataStore store = (FileDataStore) context.store;
            // The default is passed to a store callback on the store's executor; an IOException
            // from that step is caught and handed to a callback holding the original exception.
            final ListenableFuture result = Transforms.transformAsync(
                    defaultFuture, CallbackWrappers.wrap(new TaskCallback(store, 4)),
                    store.executor);
            return CatchingFutures.catching(result, IOException.class,
                    new TaskCallback(e, 10), DirectExecutor2.INSTANCE);
        } else {
            return FutureUtils.immediateFailedFuture(e);
        }
    }
}
