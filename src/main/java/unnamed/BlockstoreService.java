package unnamed;

import android.content.Context;

/** Client of the block store API of Play services (see {@link BlockstoreClient}). */
public class BlockstoreService extends BlockstoreClient {
    public BlockstoreService(Context context) {
        // Adds nothing; BlockstoreClient does all the work with this context.
        super(context);
    }
}
