package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Proxy for the binder object used to communicate between {@link CloudRestoreService} and {@link
 * CloudRestoreFlowActivity}.
 */
public final class BoundCloudRestoreServiceProxy extends ProxyBase
    implements BoundCloudRestoreService {

  /**
   * The descriptor must match the one the stub registers, or the remote side rejects the call.
   */
  public BoundCloudRestoreServiceProxy(IBinder impl) {
    super(impl, "com.google.android.apps.pixelmigrate.cloudrestore.service.IBoundCloudRestoreService");
  }

  /**
   * Restore device and sim contacts from cloud.
   *
   * @param account Account used to restore contacts.
   * @param contacts Contacts to restore.
   * @param callbacks Callback when restore finishes.
   */
  @Override
  public final void startContactsRestore(Account account, String deviceContactIds, String simContactIds, String[] contacts, ContactsRestoreCallbacks callbacks) {
    // Write order must match the order the stub reads: account, device ids, SIM ids, contacts,
    // then the callbacks binder. Transaction code 1 selects startContactsRestore.
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, account);
    data.writeString(deviceContactIds);
    data.writeString(simContactIds);
    data.writeStringArray(contacts);
    ParcelUtils.writeInterface(data, callbacks);
    transact(1, data);
  }
}
