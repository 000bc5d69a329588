/*
 * Forwards each window-insets dispatch to a callback as a WindowInsetsCompat. Below API 30 it also
 * applies the legacy insets to the stored view, and it compares each result with the last one it
 * recorded. New insets are recorded, passed to the callback and followed by a request for another
 * pass. Insets equal to the last ones only reach the callback. From API 30 on, the callback always
 * runs and no extra pass is requested.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.WindowInsets;

final class WindowInsetsListener implements View.OnApplyWindowInsetsListener
{
    public WindowInsetsListener(View target, InsetsCallback callback)
    {
        view = target;
        listener = callback;
        // Starts null, so the first dispatch never counts as unchanged and always takes the full
        // path.
        lastInsets = null;
    }
    
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
    {
        WindowInsetsCompat compatInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        if (Build.VERSION.SDK_INT < 30) {
            // Applied to the view given at construction, while the callback and the re-request
            // below use the view passed to this call.
            LegacyInsets.applyLegacyInsets(insets, view);
            // Unchanged insets are passed on without requesting another pass
            if (compatInsets.equals(lastInsets))
            {
                // Returning here skips requestApplyInsets. With it, the extra pass requested after
                // new insets comes back equal and stops, rather than requesting passes forever.
                listener.onInsetsChanged(v, compatInsets);
                return compatInsets.toWindowInsets();
            }
        }
        // Recorded before the callback, so the next dispatch compares against these insets.
        lastInsets = compatInsets;
        listener.onInsetsChanged(v, compatInsets);
        if (Build.VERSION.SDK_INT < 30) {
            // On API 30 and above no extra pass is requested, and lastInsets, though updated, is
            // never compared.
            ViewCompat.requestApplyInsets(v);
        }
        return compatInsets.toWindowInsets();
    }
    
    final View view;
    final InsetsCallback listener;
    WindowInsetsCompat lastInsets;
}
