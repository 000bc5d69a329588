package unnamed;

import android.content.Context;

/** Asks Smart Setup about the source device's accounts and eSIM profiles. */
public class SmartSetupFetcher {
    public static final TaggedLogger logger = new TagLogger("SmartSetupFetcher");

    public final ConnectionClient client;

    public SmartSetupFetcher(Context context) {
        // Each fetcher gets its own connection client on the given context.
        this.client = new ConnectionClient(context);
    }
}
