package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The types of the accounts on this device; their contacts come back with the accounts. */
public final class AccountTypeRegistry {
    private final Context context;

    public AccountTypeRegistry(Context context) {
        this.context = context;
    }

    public Set<String> getAccountTypes() {
        Set<String> types = new HashSet<>();
        // The set keeps each type once, so two accounts of one type add a single entry.
        for (Account account : AccountManager.get(context).getAccounts()) {
            types.add(account.type);
        }
        return types;
    }
}
