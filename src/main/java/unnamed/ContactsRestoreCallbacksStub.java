/*
 * Receiving side of the restore-result callback: transaction 1 carries one boolean, read back with
 * ParcelUtils.readBoolean and passed to the flow activity's handleRestoreResult.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;

public final class ContactsRestoreCallbacksStub extends StubBase implements ContactsRestoreCallbacks {
    /**
     * Set only by the one-argument constructor.
     */
    CloudRestoreFlowActivity flowActivity;

    @Override
    public final void onRestoreResult(boolean restored) {
        flowActivity.handleRestoreResult(restored);
    }

    @Override
    protected final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        // Codes other than 1 return false without reading the parcel.
        if (code != 1) return false;
        onRestoreResult(ParcelUtils.readBoolean(parcel));
        return true;
    }

    public ContactsRestoreCallbacksStub(CloudRestoreFlowActivity activity) {
        super("com.google.android.apps.pixelmigrate.cloudrestore.service.IContactsRestoreCallbacks");
        this.flowActivity = activity;
    }

    public ContactsRestoreCallbacksStub() {
        super("com.google.android.apps.pixelmigrate.cloudrestore.service.IContactsRestoreCallbacks");
    }
}
