package unnamed;

import android.app.ActivityManager;

/** Supplies the state of the app's process as the system sees it (importance, memory trim level). */
public final class AppStateFactory implements Factory<ActivityManager.RunningAppProcessInfo> {
    /**
     * The provider is ignored. The state comes from the process itself.
     */
    public AppStateFactory(Provider context) {
    }

    @Override
    public ActivityManager.RunningAppProcessInfo get() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        // Fills the object passed in. It is read anew on every get, so the values are current.
        ActivityManager.getMyMemoryState(state);
        return state;
    }
}
