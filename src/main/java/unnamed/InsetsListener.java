package unnamed;

import android.view.View;

/** Hears the window insets a view is given. */
public interface InsetsListener {
    /**
     * Gets the view and the insets that view was given.
     */
    void onInsetsChanged(View view, WindowInsetsInfo insets);
}
