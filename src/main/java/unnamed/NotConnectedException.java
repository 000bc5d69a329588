/*
 * A RemoteException with a fixed message, so it can be passed to CallbackHandler.fail.
 */
package unnamed;

import android.os.RemoteException;

public final class NotConnectedException extends RemoteException {

  public NotConnectedException() {
    super("Not connected to remote");
  }
}
