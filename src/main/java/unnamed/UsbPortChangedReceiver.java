package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands a change of the USB port's roles to the USB handler, on the handler's executor. */
public final class UsbPortChangedReceiver extends BroadcastReceiver {
    private final Context context;
    private final UsbIntentsHandler handler;

    public UsbPortChangedReceiver(Context context, UsbIntentsHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // The broadcast's own context and intent are not used; the work runs on the handler's
        // executor with the context given at construction.
        handler.executor.execute(new TaskRunnable(handler, context, 4));
    }
}
