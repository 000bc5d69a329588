package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/** Gets OAuth tokens for an account from the device's account token service. */
public final class AuthUtil {
    private static final TaggedLogger logger = new TagLogger("AuthUtil");

    private AuthUtil() {}

    /**
     * The token service belongs to Google Play services, which this build does not have, so every
     * request fails the way it does on a device without that service: no token is handed out.
     */
    public static TokenData fetchTokenData(Context context, Account account, String scope, Bundle options)
            throws IOException, AuthException, PlayServicesAvailabilityException,
                    UserRecoverableAuthException {
        logger.warning("No token service on this device; cannot get a token for scope %s", scope);
        throw new IOException("Token service not available");
    }
}
