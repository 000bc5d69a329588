package unnamed;

import android.accounts.Account;
import android.app.Activity;

/** What a key recovery request is made with: the screen, the account and the connection. */
public class KeyRecoveryRequester {
    public final Object logger = new TagLogger("KeyRecoveryManager");
    /**
     * These are held as Object, so subclasses cast them back to the types the constructor takes.
     */
    public final Object activity;
    public final Object account;
    public final Object config;

    public KeyRecoveryRequester(Activity activity, Account account, MigrationConfig config) {
        this.activity = activity;
        this.account = account;
        this.config = config;
    }
}
