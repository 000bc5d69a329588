// Stand-in for Play services' contacts backup, which keeps the contacts of each backed-up device of
// an account, from the backup server's file (standin.BackupServer, a device's "contacts"): those on
// the device, kept in the account (its type), and those on its SIM (type com.android.sim). It lists
// a device's contacts backup with the count of each account type, and restores a device's contacts
// of the account types asked for into this phone's contacts provider, in the account.
package standin;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CidGenerator;
import unnamed.RomanescoItem;
import unnamed.RomanescoMetric;

public final class ContactsBackup {
    public static final String SIM_TYPE = "com.android.sim";

    private ContactsBackup() {}

    /** The contacts backup of the device under the key (its restore token in hex); none without contacts. */
    public static ArrayList<RomanescoItem> backups(String deviceKey) {
        ArrayList<RomanescoItem> items = new ArrayList<>();
        for (BackupServer.Backup backup : BackupServer.INSTANCE.backups()) {
            if (Long.toHexString(backup.restoreToken).equals(deviceKey)
                    && backup.deviceContacts.size() + backup.simContacts.size() > 0) {
                ArrayList<RomanescoMetric> counts = new ArrayList<>();
                counts.add(new RomanescoMetric(backup.account.type, backup.deviceContacts.size(), 0));
                counts.add(new RomanescoMetric(SIM_TYPE, backup.simContacts.size(), backup.simContacts.size()));
                items.add(new RomanescoItem(CidGenerator.getCid(deviceKey, Long.toString(backup.backupTime)),
                        backup.backupTime, counts, backup.name, null, null, null));
            }
        }
        return items;
    }

    /** Writes the device's contacts of the account types into the account's contacts on this phone. */
    public static void restore(Context context, String accountName, String deviceKey, String[] accountTypes)
            throws RemoteException, OperationApplicationException {
        List<String> types = Arrays.asList(accountTypes);
        for (BackupServer.Backup backup : BackupServer.INSTANCE.backups()) {
            if (backup.account.name.equals(accountName) && Long.toHexString(backup.restoreToken).equals(deviceKey)) {
                List<String> names = new ArrayList<>();
                if (types.contains(backup.account.type)) {
                    names.addAll(backup.deviceContacts);
                }
                if (types.contains(SIM_TYPE)) {
                    names.addAll(backup.simContacts);
                }
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (String name : names) {
                    int rawContact = operations.size();
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, backup.account.type).build());
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContact)
                            .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(StructuredName.DISPLAY_NAME, name).build());
                }
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                return;
            }
        }
        throw new IllegalStateException("No contacts backup of device " + deviceKey + " for " + accountName);
    }
}
