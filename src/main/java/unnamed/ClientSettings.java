package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** The account and scopes a services API client connects with. */
public class ClientSettings {
    public final Account account;
    public final Set<Scope> scopes;

    /**
     * The set is stored as given, so later changes to it show here.
     */
    public ClientSettings(Account account, Set<Scope> scopes) {
        this.account = account;
        this.scopes = scopes;
    }
}
