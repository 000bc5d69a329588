package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities and tells the callbacks registered here: {@link ActivityCreateCallback},
 * {@link ActivityStartCallback}, {@link ActivityStopCallback}, and {@link ActivityCallback} (told
 * when an activity has started). Made with a context it watches the application; made with a
 * tracker it only holds it; made with a context and a holder of a tracker it also starts that
 * tracker counting.
 */
public final class LifecycleHolder implements Application.ActivityLifecycleCallbacks {
    /** The tracker held, or the holder of the tracker. */
    public final Object target;
    /**
     * Copy-on-write list: a callback may register or unregister during a dispatch, because each
     * loop walks a snapshot.
     */
    private final List<Object> callbacks = new CopyOnWriteArrayList<>();

    public LifecycleHolder(Context context) {
        // Never unregistered here, so the application keeps this holder for as long as it runs.
        this.target = null;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public LifecycleHolder(ActivityTracker tracker) {
        this.target = tracker;
    }

    /**
     * trackerHolder must not be null. Its tracker is registered before this holder, so the tracker
     * hears each activity event before the callbacks here.
     */
    public LifecycleHolder(Context context, LifecycleHolder trackerHolder, byte[] unused) {
        this.target = trackerHolder;
        Application application = (Application) context.getApplicationContext();
        if (trackerHolder.target instanceof ActivityTracker) {
            application.registerActivityLifecycleCallbacks((ActivityTracker) trackerHolder.target);
        }
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * A callback added twice hears every event twice.
     */
    public void register(Object callback) {
        callbacks.add(callback);
    }

    /**
     * Removes one occurrence only.
     */
    public void unregister(Object callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Object callback : callbacks) {
            if (callback instanceof ActivityCreateCallback) {
                ((ActivityCreateCallback) callback).onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A callback that implements both interfaces hears onActivityStarted first, then
        // onActivityReady.
        for (Object callback : callbacks) {
            if (callback instanceof ActivityStartCallback) {
                ((ActivityStartCallback) callback).onActivityStarted(activity);
            }
            if (callback instanceof ActivityCallback) {
                ((ActivityCallback) callback).onActivityReady(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Object callback : callbacks) {
            if (callback instanceof ActivityStopCallback) {
                ((ActivityStopCallback) callback).onActivityStopped(activity);
            }
        }
    }

    /**
     * Resume, pause, save-state and destroy events are not passed on to the callbacks.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
