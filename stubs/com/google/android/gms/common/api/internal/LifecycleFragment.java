// Stand-in for Play services' com.google.android.gms.common.api.internal.LifecycleFragment: the
// per-host list of lifecycle callbacks, by tag.
package com.google.android.gms.common.api.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment {
    private static final Map<Object, LifecycleFragment> FRAGMENTS = new WeakHashMap<>();

    private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    private LifecycleFragment() {}

    /** The callback list of the host (an activity or fragment), made on first use. */
    public static synchronized LifecycleFragment forHost(Object host) {
        LifecycleFragment fragment = FRAGMENTS.get(host);
        if (fragment == null) {
            fragment = new LifecycleFragment();
            FRAGMENTS.put(host, fragment);
        }
        return fragment;
    }

    public synchronized void addCallback(String tag, LifecycleCallback callback) {
        // Callbacks are only stored; no host lifecycle event ever reaches them here.
        callbacks.put(tag, callback);
    }
}
