/*
 * Sends a parcel that holds only the handler's result callback binder: code 6 when kind is 0, and
 * code 7 for any other kind.
 */
package unnamed;

import android.os.Parcel;

/**
 * Request object that sends only the callback, as transaction 6 (kind 0) or 7 (other kinds).
 */
public final class FlagRequest implements RpcRequest {

  private final int kind;
  public final RpcCallbackHandler callback;

  public FlagRequest(RpcCallbackHandler callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void execute(Transactor transactor) {
    // Both branches build the same parcel, and kind only picks the code; for example, kind 1 and
    // kind −5 both send 7.
    switch (this.kind) {
      case 0:
        RpcCallbackHandler callback = this.callback;
        ResultCallback resultCallback = callback.resultCallback;
        Parcel parcel = transactor.obtainParcel();
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(6, parcel);
        return;
      default:
        callback = this.callback;
        resultCallback = callback.resultCallback;
        parcel = transactor.obtainParcel();
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(7, parcel);
    }
  }
}
