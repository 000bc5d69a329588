package unnamed;

import android.accounts.Account;
import android.app.Activity;

import java.io.IOException;

/** Key recovery for one account: fetches the vault challenge of a backup device. */
public final class KeyRecoveryClient extends KeyRecoveryRequester {
    private final DeviceRpcClient rpcClient;

    public KeyRecoveryClient(Activity activity, Account account, MigrationConfig config,
            DeviceRpcClient rpcClient) {
        super(activity, account, config);
        this.rpcClient = rpcClient;
    }

    /** The challenge for the backup device the metadata describes; blocks, off the main thread. */
    public VaultChallenge fetchVaultChallenge(KeyRecoveryMetadata device) throws IOException {
        ((TaggedLogger) logger).info("Fetching the vault challenge for device %d.", device.createdAt);
        // The backup device is named by its creation time. The casts undo the base class's Object
        // fields, and the call blocks.
        return rpcClient.fetchVaultChallenge((Activity) activity, (Account) account, device.createdAt);
    }
}
