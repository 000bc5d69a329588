/*
 * Lazily creates one component per owner and caches it; the four getters all return that same
 * cached value. Creation takes the owner's context, reads its application, and requires that
 * application to be a DelegatingComponentHolder. It then asks the application's component for an
 * activity component when the owner is an Activity, and for a service component otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Makes, once, the component of an activity, service or fragment from the app component held by
 * its application: activities get an activity component, the others a service component.
 */
public class ComponentManager {
    private final Object owner;
    private final Object lock = new Object();
    /**
     * Marked volatile so the unlocked first check sees a component that another thread has fully
     * published.
     */
    private volatile Object component;

    public ComponentManager(Object owner) {
        this.owner = owner;
    }

    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                // The second check under the lock stops two racing threads from both calling
                // create. If create throws, the field stays null and the next call tries again.
                if (component == null) {
                    component = create();
                }
            }
        }
        return component;
    }

    public final Object getGeneratedComponent() {
        return generatedComponent();
    }

    public final Object getComponent() {
        return generatedComponent();
    }

    public final Object obtainComponent() {
        return generatedComponent();
    }

    private Object create() {
        // A fragment owner supplies its context, which may be null and then fails just below. Any
        // other owner is cast to Context.
        Context context = owner instanceof FragmentInstance ? ((FragmentInstance) owner).getContext() : (Context) owner;
        if (context == null) {
            throw new IllegalStateException("No context to find the application of " + owner.getClass());
        }
        Object app = context.getApplicationContext();
        if (!(app instanceof DelegatingComponentHolder)) {
            throw new IllegalStateException("The application does not hold a component: " + app);
        }
        Object appComponent = ((DelegatingComponentHolder) app).getComponent();
        return owner instanceof Activity
                ? ((ScopeMarker) appComponent).activityComponent()
                : ((ServiceHolder) appComponent).serviceComponent();
    }
}
