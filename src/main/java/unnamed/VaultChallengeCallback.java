/*
 * Handles the result of fetching a key-recovery vault challenge for the lock-screen entry
 * activity. A failure is logged, recorded as a network error and followed by deferred action 8 on
 * the UI thread. A success parses the vault parameters from the challenge, records the hash
 * algorithm in the activity's state and hashes the bytes held in the salt field under those
 * parameters. It then sends a key recovery request over RPC and blocks until that request
 * completes. Checked errors on this path post deferred action 9 instead.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.os.RemoteException;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class VaultChallengeCallback extends RestoreTaskHost implements FutureCallback<VaultChallenge> {
    final KeyRecoveryLockScreenEntryActivity activity;
    /**
     * These bytes are passed to LskfHasher as the passphrase; the hashing salt comes from the
     * parsed vault parameters.
     */
    final byte[] salt;

    public VaultChallengeCallback(KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity, byte[] salt) {
        // Hands the activity's showErrorState to the base class.
        super(keyRecoveryLockScreenEntryActivity::showErrorState);
        this.activity = keyRecoveryLockScreenEntryActivity;
        this.salt = salt;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        KeyRecoveryLockScreenEntryActivity.logger.errorWithThrowable("Error fetching vault challenge.", throwable);
        this.activity.logRecoveryResult(LskfCheckResult.NETWORK_ERROR, 0L);
        // The follow-up is posted through runOnUiThread so that it touches views on the main
        // thread, whichever thread delivers the callback.
        this.activity.runOnUiThread(new DeferredActionRunnable(this, 8));
    }

    @Override
    public final void onSuccess(VaultChallenge challenge) {
        try {
            KeyRecoveryLockScreenEntryActivity keyRecoveryLockScreenEntryActivity = this.activity;
            byte[] salt = this.salt;
            ProtoBytes vaultParamsBytes = challenge.vaultParams;
            ProtoExtensions extensions = ProtoExtensions.empty();
            ProtoMessage defaultParams = VaultParams.defaultInstance;
            ProtoInput input = vaultParamsBytes.newInput();
            ProtoMessage message = (ProtoMessage) defaultParams.dynamicOp(4);
            // Parse the vault parameters
            try {
                // This is a schema-driven parse; the catches below rethrow any ProtoParseException
                // found as a cause directly and wrap other IOExceptions in one.
                ProtoSchema schema = BackupSizer.instance.schemaFor(message);
                schema.mergeFrom(message, ProtoInputReader.of(input), extensions);
                schema.makeImmutable(message);
            } catch (ProtoParseException e) {
                throw e.thrownFromInput ? new ProtoParseException(e) : e;
            } catch (IOException e) {
                if (e.getCause() instanceof ProtoParseException) {
                    throw (ProtoParseException) e.getCause();
                }
                throw new ProtoParseException(e);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof ProtoParseException) {
                    throw (ProtoParseException) e.getCause();
                }
                throw e;
            }
            input.checkLastTag(0);
            ProtoMessage.ensureInitialized(message);
            VaultParams vaultParams = (VaultParams) message;
            // The algorithm is written to the activity's shared state before hashing, so it stays
            // set even if hashing later fails.
            KeyRecoveryMetadata keyRecoveryMetadata = keyRecoveryLockScreenEntryActivity.state;
            int algorithmNumber = vaultParams.hashAlgorithm;
            int algorithm = HashAlgorithms.fromNumber(algorithmNumber);
            // When fromNumber returns 0, the value is stored as 1; the same fallback is applied
            // again below for the hash call.
            keyRecoveryMetadata.hashAlgorithm = algorithm == 0 ? 1 : algorithm;
            KeyRecoveryRequester requester = keyRecoveryLockScreenEntryActivity.recoveryManager;
            int attempts = keyRecoveryMetadata.attempts;
            int hashAlgorithm = HashAlgorithms.fromNumber(algorithmNumber);
            hashAlgorithm = hashAlgorithm == 0 ? 1 : hashAlgorithm;
            // HashParams receives one less than the resolved value, so a resolved 2 reaches
            // LskfHasher as algorithm 1 (salted SHA-256) and a resolved 4 reaches it as 3 (the
            // scrypt path).
            byte[] hash = LskfHasher.hash(new HashParams(hashAlgorithm - 1, vaultParams.salt.toBytes(), vaultParams.cost), salt);
            // The flag selects the extended request, which also carries the encoded params, the
            // optional key data and the attempt count.
            if (FeatureFlags.useStartKeyRecoveryWithParams.get().booleanValue()) {
                ((TaggedLogger) requester.logger).info("Request key recovery with params.", new Object[0]);
                D2dRpcClient d2dRpcClient = ((MigrationConfig) requester.config).rpcClient;
                Object account = requester.account;
                byte[] challengeBytes = challenge.challengeData.toBytes();
                byte[] paramsBytes = vaultParams.encodedParams.toBytes();
                RecoveryKeyInfo keyInfo = challenge.keyInfo;
                // Each read replaces a missing keyInfo with RecoveryKeyInfo.DEFAULT, so no field
                // read below dereferences a null keyInfo.
                keyInfo = keyInfo == null ? RecoveryKeyInfo.DEFAULT : keyInfo;
                byte[] bArray;
                // Bit 1 of bitField marks primaryData as present and bit 2 marks secondaryData;
                // when a bit is unset, null is sent in its place.
                if ((keyInfo.bitField & 1) != 0) {
                    keyInfo = challenge.keyInfo;
                    keyInfo = keyInfo == null ? RecoveryKeyInfo.DEFAULT : keyInfo;
                    bArray = keyInfo.primaryData.toBytes();
                } else {
                    bArray = null;
                }
                keyInfo = challenge.keyInfo;
                keyInfo = keyInfo == null ? RecoveryKeyInfo.DEFAULT : keyInfo;
                byte[] bArray2;
                if ((keyInfo.bitField & 2) != 0) {
                    keyInfo = challenge.keyInfo;
                    keyInfo = keyInfo == null ? RecoveryKeyInfo.DEFAULT : keyInfo;
                    bArray2 = keyInfo.secondaryData.toBytes();
                } else {
                    bArray2 = null;
                }
                byte[] byArray = (challenge.keyInfo == null ? RecoveryKeyInfo.DEFAULT : challenge.keyInfo).keyData.toBytes();
                ComponentName componentName = ((Activity) requester.activity).getComponentName();
                BackgroundExecutor backgroundExecutor = d2dRpcClient.handlerFactory;
                RpcCallbackHandler rpcCallbackHandler = BackgroundExecutor.newRpcCallbackHandler();
                D2dRpcClient.LOG.debug("Calling the new GmsCore API startKeyRecoveryWithParams");
                d2dRpcClient.dispatcher.send(rpcCallbackHandler, new AccountDataRequestExtended((Account) account, challengeBytes, hash, paramsBytes, bArray, bArray2, attempts, byArray, componentName, rpcCallbackHandler));
                // Blocks this callback's thread until the handler completes, so the method returns
                // only after the request has finished.
                rpcCallbackHandler.awaitCompletion();
                return;
            }
            ((TaggedLogger) requester.logger).info("Request key recovery.", new Object[0]);
            D2dRpcClient d2dRpcClient2 = ((MigrationConfig) requester.config).rpcClient;
            Object account2 = requester.account;
            RecoveryKeyInfo keyInfo3 = challenge.keyInfo;
            // The plain request sends only the key data, the challenge data, the hash and the
            // caller's component name.
            final byte[] bArray3 = (keyInfo3 == null ? RecoveryKeyInfo.DEFAULT : keyInfo3).keyData.toBytes();
            final byte[] data = challenge.challengeData.toBytes();
            final ComponentName componentName2 = ((Activity) requester.activity).getComponentName();
            BackgroundExecutor backgroundExecutor2 = d2dRpcClient2.handlerFactory;
            final RpcCallbackHandler callbackHandler = BackgroundExecutor.newRpcCallbackHandler();
            d2dRpcClient2.dispatcher.send(callbackHandler, new AccountDataRequest((Account) account2, bArray3, data, hash, componentName2, callbackHandler));
            callbackHandler.awaitCompletion();
            return;
        } catch (Exception e) {
            // Besides the parse and hash failures, awaitCompletion throws RemoteException and
            // InterruptedException without declaring them; anything unchecked goes on up.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            KeyRecoveryLockScreenEntryActivity.logger.errorWithThrowable("Error starting key recovery", e);
            // Only checked exceptions reach this point, and each one ends in deferred action 9 on
            // the UI thread.
            this.activity.runOnUiThread(new DeferredActionRunnable(this, 9));
        }
    }
}
