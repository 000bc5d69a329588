package unnamed;

import android.app.Activity;

/** Makes, once, the component of an activity: see {@link ComponentManager}. */
public final class LazyComponentManager extends ComponentManager {
    /**
     * The activity is handed unchanged to ComponentManager.
     */
    public LazyComponentManager(Activity owner) {
        super(owner);
    }
}
