package unnamed;

import android.content.Context;
import android.util.Log;

/** App usage events. There is no analytics service on the device, so events go to the log only. */
public final class Analytics {
    /**
     * There is one shared instance; get() ignores its context.
     */
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {}

    public static Analytics get(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name) {
        // The message is only built when verbose logging is on for the tag "Analytics".
        if (Log.isLoggable("Analytics", Log.VERBOSE)) {
            Log.v("Analytics", "Event " + name + " not sent: no analytics service");
        }
    }
}
