/*
 * Feeds an activity's lifecycle events into the registry it exposes as a LifecycleOwner. Create,
 * start and resume are reported from the post callbacks, after the activity's own handler has run.
 * Pause, stop and destroy are reported from the pre callbacks, before it runs. Observers therefore
 * always see the activity in its fully set-up state on either side of each event.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Reports an activity's lifecycle into its {@link LifecycleRegistry}. */
final class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    private ActivityHelper() {
    }

    /** Called from the activity's onCreate: the creation is reported once that has finished. */
    static void install(Activity activity) {
        // Only activities that are LifecycleOwners get a listener, which is the guarantee report
        // relies on when it casts.
        if (activity instanceof LifecycleOwner) {
            activity.registerActivityLifecycleCallbacks(new ActivityHelper());
        }
    }

    /**
     * The cast holds because install registers a helper only for LifecycleOwner activities.
     */
    private static void report(Activity activity, LifecycleEvent event) {
        ((LifecycleOwner) activity).getLifecycle().handleEvent(event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        report(activity, LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        report(activity, LifecycleEvent.ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        report(activity, LifecycleEvent.ON_RESUME);
    }

    /**
     * Going down, events are sent before the activity's own callback runs, the mirror of the post
     * callbacks used going up.
     */
    @Override
    public void onActivityPrePaused(Activity activity) {
        report(activity, LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        report(activity, LifecycleEvent.ON_STOP);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        report(activity, LifecycleEvent.ON_DESTROY);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
