/*
 * Packs an account, three byte arrays, a component name and the handler's result callback binder
 * into one parcel, then sends it through the given transactor with code 9.
 */
package unnamed;

import android.accounts.Account;
import android.content.ComponentName;
import android.os.Parcel;

/**
 * Request object that sends the account data as transaction 9.
 */
public final class AccountDataRequest implements RpcRequest {

  /**
   * The account and the component are written through ParcelHelper, not Parcel directly, and the
   * binder is written the same way.
   */
  public final Account account;
  public final byte[] firstBytes;
  public final byte[] secondBytes;
  public final byte[] thirdBytes;
  public final ComponentName component;
  public final RpcCallbackHandler callback;

  public AccountDataRequest(
      Account account,
      byte[] firstBytes,
      byte[] secondBytes,
      byte[] thirdBytes,
      ComponentName component,
      RpcCallbackHandler callback) {
    this.account = account;
    this.firstBytes = firstBytes;
    this.secondBytes = secondBytes;
    this.thirdBytes = thirdBytes;
    this.component = component;
    this.callback = callback;
  }

  /**
   * A parcel carries no field names, so this write order (account, three arrays, component,
   * binder) is the layout the receiver must read back; inserting or reordering a write shifts
   * every later field.
   */
  @Override public final void execute(Transactor transactor) {
    Account account = this.account;
    byte[] firstBytes = this.firstBytes;
    byte[] secondBytes = this.secondBytes;
    byte[] thirdBytes = this.thirdBytes;
    ComponentName component = this.component;
    RpcCallbackHandler callback = this.callback;
    ResultCallback resultCallback = callback.resultCallback;
    Parcel parcel = transactor.obtainParcel();
    ParcelHelper.writeParcelable(parcel, account);
    parcel.writeByteArray(firstBytes);
    parcel.writeByteArray(secondBytes);
    parcel.writeByteArray(thirdBytes);
    ParcelHelper.writeParcelable(parcel, component);
    ParcelHelper.writeBinder(parcel, resultCallback);
    transactor.transact(9, parcel);
  }
}
