package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the account that this device's backups go to. Values are asked for by their key; the
 * backup account is the one kept here.
 */
public class AccountStore {
    private static final String PREFS = "account_store";
    private static final String BACKUP_ACCOUNT_NAME = "backup_account_name";
    private static final String BACKUP_ACCOUNT_TYPE = "backup_account_type";

    private final SharedPreferences preferences;

    public AccountStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The value kept under the key: the backup account, or null when none is set. */
    public Object get(Object key) {
        // The key is ignored: every key gives the backup account, or null when no name is stored.
        String name = preferences.getString(BACKUP_ACCOUNT_NAME, null);
        if (name == null) {
            return null;
        }
        // A stored name with no stored type is read as a com.google account.
        return new Account(name, preferences.getString(BACKUP_ACCOUNT_TYPE, "com.google"));
    }

    public void setAccount(Account account) {
        // apply writes to disk in the background; a read right after still sees the new values in
        // memory.
        preferences.edit()
                .putString(BACKUP_ACCOUNT_NAME, account.name)
                .putString(BACKUP_ACCOUNT_TYPE, account.type)
                .apply();
    }
}
