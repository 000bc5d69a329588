package standin;

import android.content.Context;
import android.provider.Settings;

import java.net.InetSocketAddress;

/**
 * Stand-in for the nearby discovery of Google Play services, which finds the source phone that
 * advertises a device-to-device copy. It answers with the address that the source advertised,
 * here the setting {@link #SETTING} (Settings.Global, "host:port"), which whoever starts the
 * stand-in old phone sets; with no such setting no source is found.
 */
public final class NearbyDiscovery {
    public static final String SETTING = "d2d_source_address";

    private NearbyDiscovery() {
    }

    public static InetSocketAddress discover(Context context) {
        String address = Settings.Global.getString(context.getContentResolver(), SETTING);
        if (address == null || address.lastIndexOf(':') < 0) {
            return null;
        }
        int colon = address.lastIndexOf(':');
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }
}
