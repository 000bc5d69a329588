package unnamed;

import android.accounts.Account;
import android.app.Activity;

import java.io.IOException;

/**
 * Calls the backup service of the account: the device list and the vault challenges. That service
 * belongs to Play services; on a device without it every call fails with an IOException, as an
 * unreachable service does.
 */
public final class DeviceRpcClient {
    private static final TagLogger logger = new TagLogger("DeviceRpcClient");
    private static final DeviceRpcClient INSTANCE = new DeviceRpcClient();

    private DeviceRpcClient() {}

    public static DeviceRpcClient getInstance() {
        return INSTANCE;
    }

    /** The devices of the account that the request asks for. */
    public DeviceResponseProto send(Activity activity, BackupRequestProto request) throws IOException {
        throw unavailable("device list");
    }

    /** The key recovery challenge of one backup device. */
    public VaultChallenge fetchVaultChallenge(Activity activity, Account account, long deviceId)
            throws IOException {
        throw unavailable("vault challenge");
    }

    private static IOException unavailable(String what) {
        logger.warning("The backup service is not available on this device; no %s.", what);
        return new IOException("Backup service not available");
    }
}
