package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.RemoteException;

/**
 * Token and account reads through the account service; the same helper as {@link AuthTokens}.
 * The account list lives in that service, so on a device without it the read fails as unavailable.
 */
public final class GmsAuthUtil extends AuthTokens {
    private GmsAuthUtil() {}

    public static Account[] getAccounts(Context context, String accountType)
            throws RemoteException, PlayServicesUnavailableException, PlayServicesRepairableException {
        int status = ApiOptions.INSTANCE.getVersion(context, PlayServicesUtil.versionCode);
        if (status == 0) {
            // The service is installed but this build has no client for its account list.
            throw new RemoteException("Account service did not answer");
        }
        if (status == 1 || status == 9) {
            throw new PlayServicesUnavailableException(status);
        }
        throw new PlayServicesRepairableException(status, "Account service needs repair");
    }
}
