package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** The same client settings as {@link ClientSettings}. */
public class bxg extends ClientSettings {
    /**
     * The account and scopes are passed up unchanged.
     */
    public bxg(Account account, Set<Scope> scopes) {
        super(account, scopes);
    }
}
