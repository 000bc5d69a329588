package unnamed;

import android.os.Bundle;

/** Told the P2P device token that the restore service fetched, or that it failed. */
public interface DeviceTokenListener {
    void onTokenFetched(Bundle token);

    /**
     * Carries no reason; the listener only learns that the fetch failed.
     */
    void onFailure();
}
