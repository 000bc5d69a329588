package unnamed;

import android.content.Context;

/**
 * Client of the contacts backup API of Play services; like the other clients of those APIs it
 * answers as a device without them.
 */
public final class RomanescoClient extends BlockstoreClient {
    public RomanescoClient(Context context) {
        super(context);
    }
}
