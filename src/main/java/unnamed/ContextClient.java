package unnamed;

import android.content.Context;

/** A log handler of the metric code bound to the application's context. */
public final class ContextClient implements LogHandler {
    public final Context context;

    public ContextClient(Context context) {
        this.context = context;
    }

    public ContextClient(Context context, int kind) {
        this(context);
    }
}
