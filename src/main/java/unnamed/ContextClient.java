package unnamed;

import android.content.Context;

/**
 * The services client bound to the application's context (the checkin and block store APIs of
 * {@link BlockstoreClient}); the metric code also takes it as a log handler.
 */
public final class ContextClient extends BlockstoreClient implements LogHandler {
    public ContextClient(Context context) {
        super(context);
    }

    /**
     * kind is ignored; this builds the same client as the one-argument constructor.
     */
    public ContextClient(Context context, int kind) {
        this(context);
    }
}
