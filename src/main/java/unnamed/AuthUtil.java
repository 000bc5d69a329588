package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.util.Collections;

import standin.PlayServices;

/** Gets OAuth tokens for an account from the device's account token service. */
public final class AuthUtil {
    private AuthUtil() {}

    /** A token for the scope; the token service refuses an account that is not on the device. */
    public static TokenData fetchTokenData(Context context, Account account, String scope, Bundle options)
            throws IOException, AuthException, PlayServicesAvailabilityException,
                    UserRecoverableAuthException {
        // The options bundle is not used. The token data carries the token, with the requested
        // scope as its only scope.
        return new TokenData(1, PlayServices.token(context, account, scope), null, false, false,
                Collections.singletonList(scope), null);
    }
}
