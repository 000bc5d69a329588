package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends broadcasts inside the app only: receivers registered here get the intents sent here whose
 * action their filter matches, on the main thread after the send returns.
 */
public final class BroadcastManager {
    private static BroadcastManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order is the order in which intents are posted to matching receivers.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private BroadcastReceiver pageReceiver;

    private BroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, since the singleton outlives any caller's context.
            instance = new BroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregister(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Replaces the receiver of setup link clicks that a page set here; null just removes it. */
    public synchronized void setReceiver(BroadcastReceiver receiver) {
        if (pageReceiver != null) {
            // Only the receiver set through this method is removed; those added by register stay.
            receivers.remove(pageReceiver);
        }
        pageReceiver = receiver;
        if (receiver != null) {
            receivers.put(receiver, new IntentFilter("com.google.android.setupwizard.LINK_SPAN_CLICKED"));
        }
    }

    /** Queues the intent for every matching receiver; returns whether any matched. */
    public synchronized boolean sendBroadcast(Intent intent) {
        // Matches are collected under the lock, and receivers run later on the main thread, after
        // this returns.
        List<BroadcastReceiver> matching = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Only the action is compared; the filter's categories and data are not checked.
            if (entry.getValue().matchAction(intent.getAction())) {
                matching.add(entry.getKey());
            }
        }
        for (BroadcastReceiver receiver : matching) {
            handler.post(() -> {
                // A receiver unregistered between the send and the delivery is skipped.
                synchronized (this) {
                    if (!receivers.containsKey(receiver)) {
                        return;
                    }
                }
                // Called outside the lock, so the receiver may register, unregister or send again.
                receiver.onReceive(context, intent);
            });
        }
        // True even if every matching receiver is unregistered before delivery.
        return !matching.isEmpty();
    }
}
