// Stand-in for the coordinator layout (androidx.coordinatorlayout): a frame layout that keeps the
// hierarchy listener set on it for the app's listener wrapper, and makes the behaviours named in
// its children's layout attributes.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    /** The hierarchy listener set by the app; the layout's own wrapper passes events on to it. */
    public ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The listener is only stored. With no wrapper installed, it never hears events here,
        // unlike the library's.
        mOnHierarchyChangeListener = listener;
    }

    /** Lays the children out again after a change of the given kind. */
    public void onChildViewsChanged(int type) {
        requestLayout();
    }

    /**
     * Makes the behaviour of the given class name (a leading dot means the app's package) through
     * its (Context, AttributeSet) constructor; null for no name.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseBehavior(Context context, AttributeSet attrs, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String className = name.startsWith(".") ? context.getPackageName() + name : name;
        try {
            return (T) Class.forName(className, false, context.getClassLoader())
                    .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
        }
    }
}
