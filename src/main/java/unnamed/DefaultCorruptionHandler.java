/*
 * A stateless singleton that never recovers: handleCorruption returns an already failed future
 * carrying the same IOException, so the read fails with it.
 */
package unnamed;

import java.io.IOException;

public final class DefaultCorruptionHandler<T> extends CorruptionHandler<T> {
    public static final DefaultCorruptionHandler INSTANCE = new DefaultCorruptionHandler<>();

    private DefaultCorruptionHandler() {
    }

    @Override
    public final ListenableFuture<Void> handleCorruption(IOException e, HandlerContext context) {
        return FutureUtils.immediateFailedFuture(e);
    }
}
