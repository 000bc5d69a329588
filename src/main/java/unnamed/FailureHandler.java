/*
 * Two AsyncFunction singletons chosen by kind: EMPTY ignores its input and returns a completed
 * future of an empty string, while THROWING casts its input to RestoreException2 and rethrows it
 * as a StoreException that keeps its code, message and cause.
 */
package unnamed;

import android.net.Uri;

public final class FailureHandler implements AsyncFunction {
    public static final FailureHandler THROWING = new FailureHandler(1);
    public static final FailureHandler EMPTY = new FailureHandler(0);

    private final int kind;

    private FailureHandler(int i) {
        this.kind = i;
    }

    @Override
    public final ead a(Object t) {
        switch (kind) {
            case 0:
                Uri uri = (Uri) t;
                return Futures.immediateFuture("");
            default:
                RestoreException2 exception = (RestoreException2) t;
                throw new StoreException(exception.getCode(), exception.getMessage(), exception);
        }
    }
}
