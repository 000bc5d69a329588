/*
 * Posts runnables to a Handler built on the main looper or on a given looper, so they run later on
 * that looper's thread in posting order; every kind value takes the same posting path.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    private final Handler handler;
    private final int kind;


    public HandlerExecutor(int i) {
        this.kind = i;
        this.handler = new LooperHandler(Looper.getMainLooper());
    }

    public HandlerExecutor(Looper looper, int i) {
        this.kind = i;
        this.handler = new LooperHandler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
