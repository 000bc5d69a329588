/* Stand-in for Play services Tasks (com.google.android.gms.tasks): a working task runtime, no Play services needed. */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/** Hands out a token and cancels it, once. */
public class CancellationTokenSource {
    private final Object lock = new Object();
    private final List<OnTokenCanceledListener> listeners = new ArrayList<>();
    private boolean canceled;

    private final CancellationToken token = new CancellationToken() {
        @Override
        public boolean isCancellationRequested() {
            synchronized (lock) {
                return canceled;
            }
        }

        @Override
        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
            synchronized (lock) {
                if (!canceled) {
                    listeners.add(listener);
                    return this;
                }
            }
            listener.onCanceled();
            return this;
        }
    };

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        List<OnTokenCanceledListener> toCall;
        synchronized (lock) {
            if (canceled) {
                return;
            }
            canceled = true;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnTokenCanceledListener l : toCall) {
            l.onCanceled();
        }
    }
}
