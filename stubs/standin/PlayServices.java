// Stand-in for the parts of Google Play services that the cloud restore calls: sign-in (the
// device's Google accounts, read from AccountManager, and access tokens for them), the backup
// account service (which account a restore started from), and the restore helper service at the
// far end of the app's MigrationConfig. That service's key recovery sends the screen lock hash to
// the backup server and hands the outcome to the calling activity as a new intent; the ancestral
// key version is kept; a package's restored data (call 3, the read end of a pipe) is kept and,
// once finished (11), handed to the backup manager (restoredData), or dropped once failed (4);
// other calls are refused as not offered. Smart Setup's eSIM profiles and account information are
// those of the source phone which nearby discovery finds (standin.OldAndroidPhone).
package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LskfCheckResult;
import unnamed.MigrationConfig;
import unnamed.ParcelHelper;
import unnamed.RomanescoConfigSet;
import unnamed.RomanescoPair;
import unnamed.StubBase;

public final class PlayServices {
    public static final String EXTRA_RECOVERY_RESULT = "com.google.android.gms.auth.folsom.EXTRA_RECOVERY_RESULT";

    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private static volatile Account restoreAccount;
    private static volatile String ancestralKeyVersion;
    /** The read end of each package's data that is arriving at the restore helper. */
    private static final Map<String, ParcelFileDescriptor> arriving = new ConcurrentHashMap<>();
    /** The packages' data that the backup manager got, in the order the packages finished. */
    private static final Map<String, byte[]> restoredData = Collections.synchronizedMap(new LinkedHashMap<>());

    /** The packages whose data was dropped, failed before they finished. */
    private static final List<String> droppedData = new CopyOnWriteArrayList<>();

    private PlayServices() {}

    /** The device's accounts of the type. */
    public static Account[] accounts(Context context, String type) {
        return AccountManager.get(context).getAccountsByType(type);
    }

    /** A new access token for an account on the device; refused for any other account. */
    public static String token(Context context, Account account, String scope) throws IOException {
        if (!Arrays.asList(accounts(context, account.type)).contains(account)) {
            throw new IOException("BadAuthentication: " + account.name + " is not on this device");
        }
        // The scope is ignored and the token is a random UUID kept only in memory, unlike Google
        // sign-in, which issues an OAuth access token limited to the scope asked for.
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /** The account that the token was handed out for; null for an unknown token. */
    public static Account accountOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static void recordRestoreStart(Account account) {
        restoreAccount = account;
    }

    /** The account that the last restore started from; null before any. */
    public static Account restoreAccount() {
        return restoreAccount;
    }

    public static String ancestralKeyVersion() {
        return ancestralKeyVersion;
    }

    /** The data of each finished package that the restore helper handed to the backup manager. */
    public static Map<String, byte[]> restoredData() {
        synchronized (restoredData) {
            return new LinkedHashMap<>(restoredData);
        }
    }

    public static List<String> droppedData() {
        return new ArrayList<>(droppedData);
    }

    /** Smart Setup's eSIM profiles: those that the source phone nearby offers; none without one. */
    public static List<RomanescoConfigSet> esimProfiles(Context context) {
        OldAndroidPhone source = sourceNearby(context);
        return source == null ? new ArrayList<>() : source.esimProfiles();
    }

    /** Smart Setup's account information: that of the source phone nearby; none without one. */
    public static RomanescoPair accountInfo(Context context) {
        OldAndroidPhone source = sourceNearby(context);
        return source == null ? null : source.accountInfo();
    }

    /** The source phone that nearby discovery finds, or null. */
    private static OldAndroidPhone sourceNearby(Context context) {
        InetSocketAddress address = NearbyDiscovery.discover(context);
        return address == null ? null : OldAndroidPhone.listeningAt(address);
    }

    /** The restore helper service, for the app at the context. */
    public static IBinder restoreHelper(Context context) {
        return new RestoreHelper(context.getApplicationContext());
    }

    private static final class RestoreHelper extends StubBase {
        private final Context context;

        RestoreHelper(Context context) {
            super(MigrationConfig.SERVICE);
            this.context = context;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
            switch (code) {
                case 5:
                    ancestralKeyVersion = data.readString();
                    answer(data.readStrongBinder());
                    return true;
                case 9: {
                    Account account = ParcelHelper.readParcelable(data, Account.CREATOR);
                    data.createByteArray();
                    byte[] challenge = data.createByteArray();
                    byte[] hash = data.createByteArray();
                    recover(account, challenge, hash, ParcelHelper.readParcelable(data, ComponentName.CREATOR),
                            data.readStrongBinder());
                    return true;
                }
                case 10: {
                    Account account = ParcelHelper.readParcelable(data, Account.CREATOR);
                    byte[] challenge = data.createByteArray();
                    byte[] hash = data.createByteArray();
                    data.createByteArray();
                    data.createByteArray();
                    data.createByteArray();
                    data.readInt();
                    data.createByteArray();
                    recover(account, challenge, hash, ParcelHelper.readParcelable(data, ComponentName.CREATOR),
                            data.readStrongBinder());
                    return true;
                }
                case 3:
                    receive(data.readString(), ParcelHelper.readParcelable(data, ParcelFileDescriptor.CREATOR));
                    answer(data.readStrongBinder());
                    return true;
                case 4:
                case 11:
                    end(data.readString(), code == 11);
                    answer(data.readStrongBinder());
                    return true;
                default:
                    reply.writeException(new UnsupportedOperationException("Call " + code + " is not offered here"));
                    return true;
            }
        }

        private void receive(String packageName, ParcelFileDescriptor pipe) {
            arriving.put(packageName, pipe);
        }

        /**
         * A finished package goes to the backup manager with all its data, read in from its pipe (on
         * this host a pipe is a file, whose end is known once the app has closed its end and finished);
         * a failed one is dropped.
         */
        private void end(String packageName, boolean finished) {
            ParcelFileDescriptor pipe = arriving.remove(packageName);
            if (pipe == null) {
                return;
            }
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(pipe)) {
                if (finished) {
                    restoredData.put(packageName, in.readAllBytes());
                } else {
                    droppedData.add(packageName);
                }
            } catch (IOException e) {
                // The data could not be read: nothing of the package is restored.
            }
        }

        /** Takes the key recovery, then tells the activity that asked how the check went. */
        private void recover(Account account, byte[] challenge, byte[] hash, ComponentName component,
                IBinder callback) throws RemoteException {
            LskfCheckResult result = BackupServer.INSTANCE.checkLockScreen(account, challenge, hash);
            answer(callback);
            Intent outcome = new Intent().setComponent(component)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_RECOVERY_RESULT, result.code);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(outcome));
        }

        private static void answer(IBinder callback) throws RemoteException {
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(callback.getInterfaceDescriptor());
            ParcelHelper.writeParcelable(parcel, new Status(0));
            callback.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            parcel.recycle();
        }
    }
}
