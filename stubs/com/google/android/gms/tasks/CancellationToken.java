/* Stand-in for Play services Tasks (com.google.android.gms.tasks): a working task runtime, no Play services needed. */
package com.google.android.gms.tasks;

/** Tells whether cancellation was asked for and calls listeners when it is. */
public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
