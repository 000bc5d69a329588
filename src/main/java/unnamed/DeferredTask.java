/*
 * Callable that runs one completion action on the target it was built with, picked by kind. Kinds
 * 0 and 1 flush a deferred executor, kind 2 finishes a broadcast's pending result, and any other
 * kind clears an initialize action's initializer list. It always returns null, so only its side
 * effect matters.
 */
package unnamed;

import android.content.BroadcastReceiver;

import java.util.concurrent.Callable;

public final class DeferredTask implements Callable {
    private final int kind;
    public final Object target;

    @Override
    public final Object call() {
        // The kind must match the target type given to the constructor. For example, a
        // pending-result target with kind 0 fails with ClassCastException.
        switch (kind) {
            case 0:
                ((DeferredExecutor) this.target).flush();
                return null;
            case 1:
                ((DeferredExecutor) this.target).flush();
                return null;
            case 2:
                ((BroadcastReceiver.PendingResult) this.target).finish();
                return null;
            // Drops the action's initializer list under the store's lock once they all finished.
            default: {
                Object holder = this.target;
                synchronized (((InitializeAction) holder).store.lock) {
                    ((InitializeAction) holder).initializers = null;
                }
                return null;
            }
        }
    }

    /**
     * The three constructors differ only in target type; none of them checks kind against it.
     */
    public DeferredTask(BroadcastReceiver.PendingResult target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DeferredTask(DeferredExecutor target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DeferredTask(InitializeAction target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
