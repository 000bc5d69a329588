// Stand-in for the support library's view helpers: the platform's own calls, available here.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static float getZ(View view) {
        return view.getZ();
    }

    public static void setAccessibilityDelegate(View view, View.AccessibilityDelegate delegate) {
        view.setAccessibilityDelegate(delegate);
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
