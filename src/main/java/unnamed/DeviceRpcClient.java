package unnamed;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackupServer;

/**
 * Calls the backup server of the account (here its stand-in): the device list, the storage of a
 * device's backup and the vault challenges. A call the server refuses fails with an IOException.
 */
public final class DeviceRpcClient {
    private static final DeviceRpcClient INSTANCE = new DeviceRpcClient();

    private DeviceRpcClient() {}

    public static DeviceRpcClient getInstance() {
        return INSTANCE;
    }

    /** The devices of the account that the request asks for. */
    public DeviceResponseProto send(Activity activity, BackupRequestProto request) throws IOException {
        return BackupServer.INSTANCE.listDevices(request);
    }

    /** The key recovery challenge of one backup device, by the creation time of its restore set. */
    public VaultChallenge fetchVaultChallenge(Activity activity, Account account, long deviceId)
            throws IOException {
        // A token is fetched before each call; none is kept here.
        return BackupServer.INSTANCE.vaultChallenge(authToken(activity, account), deviceId);
    }

    /** The bytes that each backed-up package keeps in the backup under the restore token. */
    public FrozenList<StorageUsage> fetchBackupStats(Activity activity, Account account, long restoreToken)
            throws IOException {
        // One entry per backed-up package, built in the order the server's map gives them.
        List<StorageUsage> stats = new ArrayList<>();
        for (Map.Entry<String, Long> data
                : BackupServer.INSTANCE.backupData(authToken(activity, account), restoreToken).entrySet()) {
            // Sizes past Integer.MAX_VALUE are clamped, not wrapped: 3000000000 bytes becomes
            // 2147483647. The last argument is always 0.
            stats.add(new StorageUsage(data.getKey(), (int) Math.min(data.getValue(), Integer.MAX_VALUE), 0));
        }
        return FrozenList.copyOf(stats);
    }

    private static String authToken(Activity activity, Account account) throws IOException {
        try {
            return GoogleAccounts.getAuthTokenBlocking(activity, account);
        } catch (AuthenticatorException | OperationCanceledException | GmsAuthException e) {
            throw new IOException("No token for the account", e);
        }
    }
}
