package unnamed;

import android.content.Context;
import androidx.work.ListenableWorker;
import java.lang.reflect.Constructor;

/**
 * Makes a worker of a named class from its (Context, parameters) constructor, or null. A
 * constructor may take one more value that the app component gives: the app data helper.
 */
public final class WorkerFactoryHolder {
    public ListenableWorker createWorker(Context context, String className, Object parameters) {
        try {
            // Only public constructors are tried, in the order reflection returns them, and the
            // first one that fits is used.
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                // Any two-argument constructor is called without checking its types. A mismatch
                // throws, and that ends the search for every constructor.
                if (constructor.getParameterCount() == 2) {
                    return (ListenableWorker) constructor.newInstance(context, parameters);
                }
                if (constructor.getParameterCount() == 3) {
                    // The helper is looked up again for each three-argument constructor.
                    Object helper = appDataHelper(context);
                    // When there is no app component the helper is null, and isInstance(null) is
                    // false, so three-argument constructors are skipped.
                    if (constructor.getParameterTypes()[2].isInstance(helper)) {
                        return (ListenableWorker) constructor.newInstance(context, parameters, helper);
                    }
                }
            }
        } catch (ReflectiveOperationException | ClassCastException | IllegalArgumentException e) {
            // A class that cannot be made gives no worker; the caller fails the work.
        }
        // Null when no constructor fits or the class cannot be loaded or made.
        return null;
    }

    /** The app component's app data helper, or null when the application holds no app component. */
    private static Object appDataHelper(Context context) {
        Object application = context.getApplicationContext();
        // Only an application that holds components can supply the helper.
        if (application instanceof DelegatingComponentHolder) {
            Object component = ((DelegatingComponentHolder) application).getComponent();
            if (component instanceof AppComponent) {
                return ((AppComponent) component).appDataRestorerProvider.get();
            }
        }
        return null;
    }
}
