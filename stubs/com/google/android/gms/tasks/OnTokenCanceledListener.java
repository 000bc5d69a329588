/* Stand-in for Play services Tasks (com.google.android.gms.tasks): a working task runtime, no Play services needed. */
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
