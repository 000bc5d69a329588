// Stand-in for the app store's restore service: answers which apps a device backed up (from the
// backup server's data, or those that an old phone backed up, for an account signed in on this
// device) and takes the packages it is asked to install, recording them; it refuses to install
// without a signed-in account or a package that none of the account's backups holds and the app
// matching service does not offer. Nothing is downloaded or installed for real.
package standin;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStore {
    public static final AppStore INSTANCE = new AppStore();

    private final List<String> installs = new CopyOnWriteArrayList<>();

    /** The apps that phones backed up, by their account and device id. */
    private final Map<List<Object>, Map<String, String>> deviceApps = new ConcurrentHashMap<>();

    private AppStore() {}

    /** Keeps the apps (package to title) that a phone backs up under its account and device id. */
    public void keepDeviceApps(Account account, long deviceId, Map<String, String> apps) {
        deviceApps.put(List.of(account, deviceId), new LinkedHashMap<>(apps));
    }

    /**
     * The apps of the account's backup under the restore token: "documents" holds a bundle per app
     * with its "package" and "title"; none when the account has no such backup.
     */
    public Bundle backupDocuments(Context context, Account account, long restoreToken) throws IOException {
        if (!Arrays.asList(PlayServices.accounts(context, account.type)).contains(account)) {
            throw new IOException("The store has no signed-in account " + account.name);
        }
        ArrayList<Bundle> documents = new ArrayList<>();
        BackupServer.Backup backup = BackupServer.INSTANCE.find(account, restoreToken);
        Map<String, String> apps = backup != null ? backup.apps : deviceApps.get(List.of(account, restoreToken));
        if (apps != null) {
            for (Map.Entry<String, String> app : apps.entrySet()) {
                Bundle document = new Bundle();
                document.putString("package", app.getKey());
                document.putString("title", app.getValue());
                documents.add(document);
            }
        }
        Bundle answer = new Bundle();
        answer.putParcelableArrayList("documents", documents);
        return answer;
    }

    /** Takes the packages to install. */
    public void install(Context context, Collection<String> packages) throws RemoteException {
        List<String> offered = new ArrayList<>();
        for (Account account : PlayServices.accounts(context, "com.google")) {
            for (BackupServer.Backup backup : BackupServer.INSTANCE.backups()) {
                if (backup.account.equals(account)) {
                    offered.addAll(backup.apps.keySet());
                }
            }
        }
        for (Map.Entry<List<Object>, Map<String, String>> device : deviceApps.entrySet()) {
            if (Arrays.asList(PlayServices.accounts(context, "com.google")).contains(device.getKey().get(0))) {
                offered.addAll(device.getValue().keySet());
            }
        }
        // The Android versions of an iPhone's apps that the app matching service finds are in the store too.
        offered.addAll(AppMatching.INSTANCE.packages());
        for (String pkg : packages) {
            if (!offered.contains(pkg)) {
                throw new RemoteException("The store does not offer " + pkg + " to this device's accounts");
            }
        }
        installs.addAll(packages);
    }

    /** The packages taken for install, in order. */
    public List<String> installs() {
        return installs;
    }

    public void clear() {
        installs.clear();
        deviceApps.clear();
    }
}
