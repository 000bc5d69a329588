package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** A setup layout that knows whether the partner's layout applies to it. */
public interface PartnerLayoutHost {
    boolean isPartnerLayoutEnabled();

    /** The activity a context belongs to; throws when it belongs to none. */
    static Activity getActivity(Context context) {
        // Follows base contexts only while they are wrappers; an application context ends the walk
        // without an activity and throws.
        for (Context each = context; each instanceof ContextWrapper; each = ((ContextWrapper) each).getBaseContext()) {
            if (each instanceof Activity) {
                return (Activity) each;
            }
        }
        throw new IllegalArgumentException("Cannot find an activity in " + context);
    }
}
