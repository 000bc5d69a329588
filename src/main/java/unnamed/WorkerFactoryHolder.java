package unnamed;

import android.content.Context;
import androidx.work.ListenableWorker;
import java.lang.reflect.Constructor;

/** Makes a worker of a named class from its (Context, parameters) constructor, or null. */
public final class WorkerFactoryHolder {
    public ListenableWorker createWorker(Context context, String className, Object parameters) {
        try {
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                if (constructor.getParameterCount() == 2) {
                    return (ListenableWorker) constructor.newInstance(context, parameters);
                }
            }
        } catch (ReflectiveOperationException | ClassCastException | IllegalArgumentException e) {
            // A class that cannot be made gives no worker; the caller fails the work.
        }
        return null;
    }
}
