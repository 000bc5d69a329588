package unnamed;

import android.content.Context;

/** The block store client ({@link BlockstoreService}) bound to the app's context. */
public final class BlockstoreContext extends BlockstoreService {
    public BlockstoreContext(Context context) {
        // Falls back to the given context when it has no application context.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
