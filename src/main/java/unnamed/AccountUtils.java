package unnamed;

import android.accounts.AccountManager;
import android.content.Context;

/** Questions about the Google accounts on the device. */
public final class AccountUtils {
    private AccountUtils() {
    }

    public static boolean hasAccounts(Context context) {
        // Counts only accounts of type com.google; other account types are ignored.
        return AccountManager.get(context).getAccountsByType("com.google").length > 0;
    }
}
