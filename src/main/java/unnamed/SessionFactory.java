package unnamed;

import android.content.Context;

/** Makes the client of the flag service that the graph binds. */
public final class SessionFactory {
    private SessionFactory() {}

    /**
     * Makes a new client on each call; nothing is cached here.
     */
    public static BlockstoreClient create(Context context) {
        return new BlockstoreClient(context);
    }
}
