package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

/** Log verifier: writes every event it is given to the device log so that it can be checked. */
public final class ClearcutClient {
    private final VerifierConfig config;

    private ClearcutClient(VerifierConfig config) {
        this.config = config;
    }

    public static ClearcutClient create(Context context, VerifierConfig config) {
        // The context is not kept.
        return new ClearcutClient(config);
    }

    void verify(String event, byte[] payload) {
        // NO_WRAP keeps the encoded payload on one line, so each event is a single log line.
        Log.i("ClearcutVerifier", "[" + config.source + "] " + event + ": "
                + Base64.encodeToString(payload, Base64.NO_WRAP));
    }
}
