package unnamed;

import android.app.Activity;

/** Makes, once, the component of an activity: see {@link ComponentManager}. */
public final class ActivityComponentHolder extends ComponentManager {
    public ActivityComponentHolder(Activity owner) {
        super(owner);
    }
}
