/*
 * Puts a small wrapper in front of BroadcastManager, whose b and c register and unregister
 * receivers by delegation.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** The in-app broadcasts of {@link BroadcastManager}; b and c are short names. */
public final class LocalBroadcastManager {
    private final BroadcastManager manager;

    private LocalBroadcastManager(BroadcastManager manager) {
        this.manager = manager;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        // Each call makes a new wrapper, but every wrapper forwards to whatever
        // BroadcastManager.getInstance returns for the context.
        return new LocalBroadcastManager(BroadcastManager.getInstance(context));
    }

    /** Registers the receiver for the filter's actions. */
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        manager.register(receiver, filter);
    }

    /** Unregisters the receiver. */
    public void c(BroadcastReceiver receiver) {
        manager.unregister(receiver);
    }
}
