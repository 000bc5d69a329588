/*
 * Writes a string, then the file descriptor through ParcelHelper, then the handler's result
 * callback binder, and sends the parcel with code 3. D2dRpcClient.sendFile creates this request
 * and waits on the same handler.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

/**
 * Request object that sends a string and a file descriptor as transaction 3.
 */
public final class FileDescriptorRequest implements RpcRequest {

  public FileDescriptorRequest(
      String packageName, ParcelFileDescriptor framework, RpcCallbackHandler handler) {
    name = packageName;
    descriptor = framework;
    callback = handler;
  }

  public final String name;
  public final ParcelFileDescriptor descriptor;
  public final RpcCallbackHandler callback;

  @Override
  public final void execute(Transactor transactor) {
    String name = this.name;
    ParcelFileDescriptor descriptor = this.descriptor;
    RpcCallbackHandler callback = this.callback;
    ResultCallback resultCallback = callback.resultCallback;
    // The receiver must read the values in this order: string, descriptor, binder.
    Parcel parcel = transactor.obtainParcel();
    parcel.writeString(name);
    ParcelHelper.writeParcelable(parcel, descriptor);
    ParcelHelper.writeBinder(parcel, resultCallback);
    transactor.transact(3, parcel);
  }
}
