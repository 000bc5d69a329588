package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service whose subclasses call super.onBind first: binds nothing on its own. */
public abstract class BaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Null means no binder is offered, so a client that binds gets nothing.
        return null;
    }
}
