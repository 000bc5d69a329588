/*
 * Client side of the restore-result callback: the boolean is written into a parcel and sent as
 * transaction 1, which ContactsRestoreCallbacksStub decodes with the matching readBoolean.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ContactsRestoreCallbacksProxy extends ProxyBase implements ContactsRestoreCallbacks {
    @Override
    public final void onRestoreResult(boolean restored) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeBoolean(parcel, restored);
        transact(1, parcel);
    }

    public ContactsRestoreCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.apps.pixelmigrate.cloudrestore.service.IContactsRestoreCallbacks");
    }
}
