package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/** Reads OAuth tokens for an account through the token service that {@link AuthUtil} reaches. */
public class AuthTokens {
    AuthTokens() {}

    /** Returns the token for the scope, or throws as the token service turned the request down. */
    public static String getToken(Context context, Account account, String scope)
            throws IOException, GmsAuthException {
        try {
            return AuthUtil.fetchTokenData(context, account, scope, new Bundle()).b;
        } catch (GmsAuthException e) {
            // Caught first so it passes through unchanged. Other AuthExceptions are wrapped and
            // keep their message.
            throw e;
        } catch (AuthException e) {
            throw new GmsAuthException(e.getMessage(), e);
        }
    }
}
