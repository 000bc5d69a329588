package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the app's started activities, as lifecycle callbacks of the application. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /** How activities are tracked: by their start and stop. */
    public static final int trackingMode = 0;

    /**
     * Goes up on each start and down on each stop, so it holds the number of activities started
     * now. It is atomic, so other threads can read it without a lock.
     */
    public final AtomicInteger startedActivities = new AtomicInteger();

    /** The arguments are the lifecycle holder that registers the tracker, and an unused marker. */
    public ActivityTracker(Object lifecycle, byte[] unused) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.incrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.decrementAndGet();
    }

    /**
     * Only start and stop change the count; every other callback is left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
