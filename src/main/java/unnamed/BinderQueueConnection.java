/*
 * Collects each binder delivered on connection into a queue that other threads can read from.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Service connection that queues every binder it receives.
 */
public final class BinderQueueConnection implements ServiceConnection {

    boolean connected = false;
    /**
     * Unbounded, so add never fails for lack of room, and a consumer can block on take until a
     * binder arrives.
     */
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

    @Override
    public final void onServiceConnected(ComponentName className, IBinder obj) {
        binders.add(obj);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) { }
}
