package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

/**
 * Restores the saved Wi-Fi networks of a backup: each network in the file is added to this
 * device's settings and enabled. A network that could not be added or enabled is remembered.
 */
public final class WifiNetworkConnector {
    public static final TaggedLogger logger = new TagLogger("WifiNetworkConnector");
    public final WifiConfigRestorer restorer;
    public boolean addFailed;
    public boolean enableFailed;

    public WifiNetworkConnector(Context context) {
        this.restorer = new WifiConfigRestorer(context);
    }

    /** The number of networks of the file that were added and enabled. */
    @SuppressWarnings("unchecked")
    public long restore(File file) {
        // The stream is lazy, so each network goes through every step before the next one starts.
        // Only networks passing both filters are counted, and an empty list gives 0.
        List<Object> networks = (List<Object>) new DispatchFunction(restorer, 9).apply(file);
        return ((Stream<Object>) networks.stream()
                .map(new DispatchFunction(restorer.wifiManager, 8))
                .filter(new RestorePredicate(this, 11))
                .map(new DispatchFunction(restorer, 10)))
                .filter(new RestorePredicate(this, 10))
                .count();
    }
}
