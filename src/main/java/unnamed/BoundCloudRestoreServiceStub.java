/*
 * Server side of the restore binder. onTransact decodes transaction 1 in the same field order
 * BoundCloudRestoreServiceProxy writes it and calls startContactsRestore. That method reports
 * success at once for an empty contact array, or else starts the restore on the service's handler.
 * The outcome reaches the caller's callbacks through the listeners attached to the returned task.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreService;

public final class BoundCloudRestoreServiceStub extends StubBase implements BoundCloudRestoreService {
    /**
     * Set only by the one-argument constructor; startContactsRestore reads its handler and
     * progressReporter once contacts is non-empty.
     */
    CloudRestoreService service;

    public BoundCloudRestoreServiceStub() {
        super("com.google.android.apps.pixelmigrate.cloudrestore.service.IBoundCloudRestoreService");
    }

    @Override
    public final void startContactsRestore(Account account, String deviceContactIds, String simContactIds, String[] contacts, ContactsRestoreCallbacks callbacks) {
        CloudRestoreService.LOG.info("IBoundCloudRestoreService.startContactsRestore() was called.");
        // An empty array is reported as a successful restore without logging the event or calling
        // the handler.
        if (contacts.length == 0) {
            CloudRestoreService.LOG.info("No device/SIM contacts to restore");
            CloudRestoreService.sendRestoreResult(callbacks, true);
            return;
        }

        service.progressReporter.logEventCode(3);
        // account must be non-null on this path, since its name is what the handler receives.
        ValueTask<Void> task = service.handler.restoreContacts(account.name, deviceContactIds, simContactIds, contacts);
        task.addOnSuccessListener(new ContactsRestoreSuccessCallback(callbacks, 0, service.progressReporter));
        // On failure, the retry listener gets the handler and every original argument, plus the
        // same callbacks and reporter as the success listener.
        task.addOnFailureListener(new ContactsRestoreRetryCallback(service.handler, account.name, deviceContactIds, simContactIds, contacts, callbacks, 0, service.progressReporter));
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only code 1 is handled, matching the code the proxy sends.
        if (code != 1) return false;

        Account account = ParcelUtils.readParcelable(data, Account.CREATOR);
        String deviceContactIds = data.readString();
        String simContactIds = data.readString();
        String[] contacts = data.createStringArray();
        ContactsRestoreCallbacks callbacks;

        IBinder iBinder = data.readStrongBinder();
        // A null binder yields null callbacks; a binder from this process is used directly, and
        // any other is wrapped in a ContactsRestoreCallbacksProxy.
        if (iBinder == null) {
            callbacks = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.apps.pixelmigrate.cloudrestore.service.IContactsRestoreCallbacks");
            callbacks = (localInterface instanceof ContactsRestoreCallbacks) ? (ContactsRestoreCallbacks) localInterface : new ContactsRestoreCallbacksProxy(iBinder);
        }

        startContactsRestore(account, deviceContactIds, simContactIds, contacts, callbacks);
        return true;
    }

    public BoundCloudRestoreServiceStub(CloudRestoreService service) {
        super("com.google.android.apps.pixelmigrate.cloudrestore.service.IBoundCloudRestoreService");
        this.service = service;
    }
}
