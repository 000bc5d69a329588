package unnamed;

import android.view.View;
import android.widget.Toast;

/** Short messages shown over a screen for a few seconds. */
public final class Snackbars {
    private Snackbars() {
    }

    /** A message, shown once {@link Toast#show} is called. */
    public static Toast make(View view, int textRes) {
        // A long-duration Toast on the view's context; only the view's context is used.
        return Toast.makeText(view.getContext(), textRes, Toast.LENGTH_LONG);
    }
}
