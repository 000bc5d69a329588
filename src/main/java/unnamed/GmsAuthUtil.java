package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.RemoteException;

import standin.PlayServices;

/**
 * Token and account reads through the account service; the same helper as {@link AuthTokens}.
 * The account list lives in that service (here the Play services stand-in, which reads the
 * device's accounts).
 */
public final class GmsAuthUtil extends AuthTokens {
    /**
     * No instances; everything here is static.
     */
    private GmsAuthUtil() {}

    /**
     * Reads the accounts of the given type; the Play services exceptions reach the caller
     * unchanged.
     */
    public static Account[] getAccounts(Context context, String accountType)
            throws RemoteException, PlayServicesUnavailableException, PlayServicesRepairableException {
        return PlayServices.accounts(context, accountType);
    }
}
