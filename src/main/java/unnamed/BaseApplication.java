package unnamed;

import android.app.Application;
import android.os.Trace;

/**
 * The application base: it makes and holds the app component, injects the application on create
 * and answers entry points (see {@link EntryPointAccessor}).
 */
public abstract class BaseApplication extends Application implements DelegatingComponentHolder {
    private final Object lock = new Object();
    private volatile AppComponent component;
    private boolean injected;

    @Override
    public final Object getComponent() {
        // Double-checked locking builds the component only once. It is volatile so that other
        // threads see the fully built component.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new AppComponent(new ModuleBuilder(this));
                }
            }
        }
        return component;
    }

    @Override
    public void onCreate() {
        // The flag stops a second onCreate from injecting again. Flag.init runs before the
        // component injects.
        if (!injected) {
            injected = true;
            Flag.init(this);
            ((ReceiverHolder) getComponent()).inject();
        }
        // The platform's onCreate runs only after injection.
        super.onCreate();
    }

    /** Startup is traced while the system records a trace. */
    protected final boolean shouldTraceStartup() {
        return Trace.isEnabled();
    }
}
