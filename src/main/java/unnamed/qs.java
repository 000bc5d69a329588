package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** The in-app broadcasts of {@link BroadcastManager}, under short names. */
public final class qs {
    private final BroadcastManager manager;

    private qs(BroadcastManager manager) {
        this.manager = manager;
    }

    public static qs a(Context context) {
        // Each call wraps the manager instance for the context.
        return new qs(BroadcastManager.getInstance(context));
    }

    /** Registers the receiver for the filter's actions. */
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        // Pair with c, which unregisters the same receiver.
        manager.register(receiver, filter);
    }

    /** Unregisters the receiver. */
    public void c(BroadcastReceiver receiver) {
        manager.unregister(receiver);
    }
}
