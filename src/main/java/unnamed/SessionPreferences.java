package unnamed;

import android.content.Context;

/** The accounts a migration session works with. */
public final class SessionPreferences extends AccountStore {
    /**
     * All account handling comes from AccountStore; this only passes the context on.
     */
    public SessionPreferences(Context context) {
        super(context);
    }
}
