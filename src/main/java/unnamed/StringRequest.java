/*
 * Writes one string followed by the handler's result callback binder, and sends it with a code
 * chosen by kind: 0 to 8, 1 to 2, 2 to 5, 3 to 4, anything else to 11. Kinds 0 and 1 cast the
 * stored handler to ResultCallbackHandler, and the rest cast it to RpcCallbackHandler. The
 * constructor used must therefore match the kind, since ResultCallbackHandler is final and the
 * casts are checked at runtime.
 */
package unnamed;

import android.os.Parcel;

/**
 * Request object for various RPCs (transact calls) that pass a single string and return no value.
 */
public final class StringRequest implements RpcRequest {

  private final int kind;
  public final String name;
  /**
   * Typed as the common base so that either constructor can store its handler; execute casts it
   * back by kind.
   */
  public final CallbackHandler callback;

  public StringRequest(String value, ResultCallbackHandler callback, int kind) {
    this.kind = kind;
    this.name = value;
    this.callback = callback;
  }

  public StringRequest(String value, RpcCallbackHandler callback, int kind) {
    this.kind = kind;
    this.name = value;
    this.callback = callback;
  }

  @Override
  public final void execute(Transactor transactor) {
    // Every branch writes the same two values in the same order; only the cast and the transaction
    // code differ.
    switch (this.kind) {
      case 0:
        String name = this.name;
        CallbackHandler callback = this.callback;
        ResultCallback resultCallback = ((ResultCallbackHandler) callback).resultCallback;
        Parcel parcel = transactor.obtainParcel();
        parcel.writeString(name);
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(8, parcel);
        return;
      case 1:
        name = this.name;
        callback = this.callback;
        resultCallback = ((ResultCallbackHandler) callback).resultCallback;
        parcel = transactor.obtainParcel();
        parcel.writeString(name);
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(2, parcel);
        return;
      case 2:
        name = this.name;
        callback = this.callback;
        resultCallback = ((RpcCallbackHandler) callback).resultCallback;
        parcel = transactor.obtainParcel();
        parcel.writeString(name);
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(5, parcel);
        return;
      case 3:
        name = this.name;
        callback = this.callback;
        resultCallback = ((RpcCallbackHandler) callback).resultCallback;
        parcel = transactor.obtainParcel();
        parcel.writeString(name);
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(4, parcel);
        return;
      // Kind 4, which D2dRpcClient.sendStringKindOne passes, ends up here.
      default:
        name = this.name;
        callback = this.callback;
        resultCallback = ((RpcCallbackHandler) callback).resultCallback;
        parcel = transactor.obtainParcel();
        parcel.writeString(name);
        ParcelHelper.writeBinder(parcel, resultCallback);
        transactor.transact(11, parcel);
    }
  }
}
