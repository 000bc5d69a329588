package unnamed;

import android.content.Context;

/** The client of the Smart Setup API of Google Play services. */
public class ConnectionClient extends BlockstoreClient {
    public ConnectionClient(Context context) {
        super(context);
    }
}
