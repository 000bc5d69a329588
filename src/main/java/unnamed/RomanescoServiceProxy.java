/*
 * Holds a service binder with the service descriptor for calls made through ProxyBase, adding no
 * methods.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RomanescoServiceProxy extends ProxyBase implements
        IInterface {
    public RomanescoServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.romanesco.internal.IRomanescoService");
    }
}
