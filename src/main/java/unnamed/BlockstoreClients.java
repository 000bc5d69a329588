/*
 * Static factory with no instances; create wraps the given context in a new block store client.
 */
package unnamed;

import android.content.Context;

/** Makes block store clients. */
public final class BlockstoreClients {
    private BlockstoreClients() {}

    public static BlockstoreContext create(Context context) {
        return new BlockstoreContext(context);
    }
}
