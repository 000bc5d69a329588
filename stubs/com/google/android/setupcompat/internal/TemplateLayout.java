// Stand-in for the setup-wizard layout library's template layout (setupcompat). Builds its views in
// code: a scrolling column (header area added by subclasses, then the content that callers or XML
// children put in) and a footer row below it for the footer buttons. Mixins asked for by class are
// made on first use through their constructor that takes the layout.
package com.google.android.setupcompat.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class TemplateLayout extends FrameLayout {

    /** Holds the header (added by subclasses) and the content container. */
    protected final LinearLayout column;
    /** Where the layout's content goes: children declared in XML and views callers add. */
    protected final LinearLayout content;
    private final LinearLayout footer;
    private final List<Object> mixins = new ArrayList<>();
    private final boolean built;

    public TemplateLayout(Context context) {
        this(context, null, true);
    }

    public TemplateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /** With {@code scrolling} false the content fills the space itself (for list layouts). */
    protected TemplateLayout(Context context, AttributeSet attrs, boolean scrolling) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setId(viewId(context, "sud_layout_content"));
        if (scrolling) {
            column.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ScrollView scroll = new ScrollView(context);
            scroll.setId(viewId(context, "sud_scroll_view"));
            scroll.setFillViewport(true);
            scroll.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            column.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            root.addView(column, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        footer.setId(viewId(context, "suc_layout_footer"));
        int pad = dp(context, 16);
        footer.setPadding(pad, pad / 2, pad, pad / 2);
        footer.setVisibility(View.GONE);
        root.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(root, -1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        built = true;
    }

    /** Children added after the template is built (for example from XML) go into the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built) {
            content.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final ViewGroup getContentContainer() {
        return content;
    }

    /** The row at the bottom that footer buttons are added to; shown once it has any. */
    public final LinearLayout getFooterContainer() {
        return footer;
    }

    /** The layout's mixin of the given class (or a subclass of it), made on first use. */
    public <T> T getMixin(Class<T> type) {
        // Unlike setupcompat, which returns only a mixin registered for exactly this class or
        // null, any instance of the class matches and one is made on first use. A class without a
        // public one-argument constructor taking this layout throws instead.
        for (Object mixin : mixins) {
            if (type.isInstance(mixin)) {
                return type.cast(mixin);
            }
        }
        try {
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(this)) {
                    T mixin = type.cast(constructor.newInstance(this));
                    mixins.add(mixin);
                    return mixin;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make mixin " + type.getName(), e);
        }
        throw new IllegalArgumentException("No mixin " + type.getName() + " for " + getClass().getName());
    }

    public final <T> T j(Class<T> type) {
        return getMixin(type);
    }

    /** The app's view id of the given name, or a fresh id when the app defines none. */
    public static int viewId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** The text of an attribute given by its name (any namespace), or null. */
    public static CharSequence textAttr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                return res != 0 ? context.getResources().getText(res) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** The resource id an attribute given by its name (any namespace) points to, or 0. */
    public static int resAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }
}
