package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.component.KeyRecoveryLockScreenEntryActivity;

/**
 * Hears the vault challenge fetched for an entered credential: the {@link VaultChallengeCallback}
 * of that credential under the name the key recovery screen uses.
 */
public final class CredentialCheckCallback implements FutureCallback<VaultChallenge> {
    /**
     * Both outcomes go to the VaultChallengeCallback unchanged; this class adds no behaviour of
     * its own.
     */
    private final VaultChallengeCallback delegate;

    /**
     * The credential array is handed to the delegate as given.
     */
    public CredentialCheckCallback(KeyRecoveryLockScreenEntryActivity activity, byte[] credential) {
        this.delegate = new VaultChallengeCallback(activity, credential);
    }

    @Override
    public void onSuccess(VaultChallenge challenge) {
        delegate.onSuccess(challenge);
    }

    @Override
    public void onFailure(Throwable t) {
        delegate.onFailure(t);
    }
}
