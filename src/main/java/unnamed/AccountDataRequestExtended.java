/*
 * Follows the code-9 account request, but carries five byte arrays, an int and a trailing payload
 * array, and is sent as transaction 10. The constructor only stores its arguments. execute reads
 * each one once, obtains a parcel from the transactor and writes them in field order, with the
 * callback binder last.
 */
package unnamed;

import android.accounts.Account;
import android.content.ComponentName;
import android.os.Parcel;

/**
 * Request object that sends the extended account data as transaction 10.
 */
public final class AccountDataRequestExtended implements RpcRequest {

  public final Account account;
  public final byte[] firstBytes;
  public final byte[] secondBytes;
  public final byte[] thirdBytes;
  public final byte[] fourthBytes;
  public final byte[] fifthBytes;
  public final int flags;
  public final byte[] payload;
  public final ComponentName component;
  public final RpcCallbackHandler callback;

  public AccountDataRequestExtended(
      Account account,
      byte[] firstBytes,
      byte[] secondBytes,
      byte[] thirdBytes,
      byte[] fourthBytes,
      byte[] fifthBytes,
      int flags,
      byte[] payload,
      ComponentName component,
      RpcCallbackHandler callback) {
    this.account = account;
    this.firstBytes = firstBytes;
    this.secondBytes = secondBytes;
    this.thirdBytes = thirdBytes;
    this.fourthBytes = fourthBytes;
    this.fifthBytes = fifthBytes;
    this.flags = flags;
    this.payload = payload;
    this.component = component;
    this.callback = callback;
  }

  @Override
  public final void execute(Transactor transactor) {
    Account account = this.account;
    byte[] firstBytes = this.firstBytes;
    byte[] secondBytes = this.secondBytes;
    byte[] thirdBytes = this.thirdBytes;
    byte[] fourthBytes = this.fourthBytes;
    byte[] fifthBytes = this.fifthBytes;
    int flags = this.flags;
    byte[] payload = this.payload;
    ComponentName component = this.component;
    RpcCallbackHandler callback = this.callback;
    ResultCallback resultCallback = callback.resultCallback;
    Parcel parcel = transactor.obtainParcel();
    ParcelHelper.writeParcelable(parcel, account);
    parcel.writeByteArray(firstBytes);
    parcel.writeByteArray(secondBytes);
    parcel.writeByteArray(thirdBytes);
    parcel.writeByteArray(fourthBytes);
    parcel.writeByteArray(fifthBytes);
    // The int sits between the fifth array and the payload, so the receiver must read an int at
    // that point; moving it would misalign the payload, component and binder after it.
    parcel.writeInt(flags);
    parcel.writeByteArray(payload);
    ParcelHelper.writeParcelable(parcel, component);
    ParcelHelper.writeBinder(parcel, resultCallback);
    // The binder is always the final value, as in the code-9 request, so both requests end the
    // same way.
    transactor.transact(10, parcel);
  }
}
