// Stand-in for Play services' com.google.android.gms.common.api.internal.LifecycleCallback: a
// callback tied to an activity or fragment; j() is its stop hook.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
    protected final LifecycleFragment f;

    protected LifecycleCallback(Object host) {
        this.f = LifecycleFragment.forHost(host);
    }

    /** Called when the host stops. */
    public void j() {
    }
}
