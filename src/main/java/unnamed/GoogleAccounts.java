/*
 * Lists Google accounts on the device and fetches auth tokens for them. The account type comes
 * from a system feature check. Feature flags choose whether listing accounts and blocking token
 * fetches go through GmsAuthUtil or the platform AccountManager. getAuthToken2 instead wraps
 * AccountManager's asynchronous callback in a SettableFuture for callers that must not block.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

public final class GoogleAccounts {
    public static final int NO_FLAGS;
    private static final TaggedLogger LOG;
    
    public static ListenableFuture<String> getAuthToken2(final Activity activity, final Account account) {
        final SettableFuture<String> future = SettableFuture.create();
        // The token type is "android". The null Handler makes AccountManager run the callback on
        // the main thread, and the Activity lets it show any prompt it needs.
        AccountManager.get(activity).getAuthToken(account, "android", null, activity, result -> {
            GoogleAccounts.LOG.verbose("Got auth token.");
            try {
                // Reads the token from the result Bundle's "authtoken" key; a missing key sets the
                // future to null.
                future.set(result.getResult().getString("authtoken"));
            }
            catch (AuthenticatorException | IOException | OperationCanceledException ex) {
                // All three failures complete the future with AuthTokenUnavailableException,
                // without the original cause.
                future.setException(new AuthTokenUnavailableException());
            }
        }, null);
        return future;
    }
    
    public static String getAuthTokenBlocking(final Context context, final Account account) throws AuthenticatorException, OperationCanceledException, IOException, GmsAuthException {
        // Both paths block, so callers must stay off the main thread.
        if (FeatureFlags.useGoogleAuthUtilForGettingAccessToken.get().booleanValue()) {
            return GmsAuthUtil.getToken(context, account, "android");
        }
        // notifyAuthFailure true makes AccountManager post a notification and return null when the
        // user must act, instead of throwing.
        return AccountManager.get(context).blockingGetAuthToken(account, "android", true);
    }
    
    public static String getAccountType(final Context context) {
        // XOR with true negates the check: a device with the cn.google feature uses that account
        // type, and any other device uses com.google.
        return (context.getPackageManager().hasSystemFeature("cn.google") ^ true) ? "com.google" : "cn.google";
    }
    
    public static boolean hasAccounts(final Context context) {
        // Because it goes through getAccounts, a GmsAuthUtil failure counts as no accounts here.
        if (getAccounts(context).length > 0) {
            GoogleAccounts.LOG.verbose("There is at least 1 Google account present on the device.");
            return true;
        }
        GoogleAccounts.LOG.verbose("No Google account is found on the device.");
        return false;
    }
    
    public static Account[] getAccounts(final Context context) {
        final String accountType = getAccountType(context);
        if (FeatureFlags.useGoogleAuthUtilForReadingAccounts.get().booleanValue()) {
            try {
                return GmsAuthUtil.getAccounts(context, accountType);
            }
            catch (RemoteException | PlayServicesUnavailableException | PlayServicesRepairableException ex) {
                // The failure is logged and an empty array returned, so this branch never yields
                // null.
                GoogleAccounts.LOG.warningWithCause("Unable to get accounts on the device.", ex);
                return new Account[0];
            }
        }
        return context.getSystemService(AccountManager.class).getAccountsByType(accountType);
    }
    
    public static Account getFirstAccount(final Context context) {
        final Account[] accounts = getAccounts(context);
        if (accounts.length > 0) {
            // The first entry in the returned order; null when the array is empty.
            return accounts[0];
        }
        return null;
    }
    
    static {
        LOG = new TagLogger("AccountsUtils");
        NO_FLAGS = 0;
    }
}
