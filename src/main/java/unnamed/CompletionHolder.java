package unnamed;

import android.app.PendingIntent;

/** What a finished request hands on: the notifier of its stream, and who waits for its intent. */
public final class CompletionHolder {
    /**
     * Both fields are fixed at construction; the constructor accepts null for either.
     */
    public final Object notifier;
    public final Callback callback;

    public CompletionHolder(Object notifier, Callback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    /** Told the intent that the request produced. */
    public interface Callback {
        void onIntentReady(PendingIntent intent);
    }
}
