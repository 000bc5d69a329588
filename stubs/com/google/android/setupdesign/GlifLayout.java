// Stand-in for the setup-wizard layout library's GLIF layout (setupdesign). Built in code on the
// template: a header with a progress bar, an icon, the title and a description above the content.
// XML attributes read by name: sucHeaderText, sudDescriptionText, sudIcon.
package com.google.android.setupdesign;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.setupcompat.internal.TemplateLayout;

public class GlifLayout extends TemplateLayout {

    /** The layout's primary colour, taken from the theme's accent colour. */
    public ColorStateList c;
    private final ProgressBar progressBar;
    private final ImageView icon;
    private final TextView header;
    private final TextView description;

    public GlifLayout(Context context) {
        this(context, null, true);
    }

    public GlifLayout(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    protected GlifLayout(Context context, AttributeSet attrs, boolean scrolling) {
        super(context, attrs, scrolling);
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 24);
        head.setPadding(pad, pad, pad, pad / 2);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setId(viewId(context, "sud_layout_progress"));
        progressBar.setVisibility(View.GONE);
        icon = new ImageView(context);
        icon.setId(viewId(context, "sud_layout_icon"));
        icon.setVisibility(View.GONE);
        header = new TextView(context);
        header.setId(viewId(context, "sud_layout_title"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        header.setPadding(0, pad / 2, 0, pad / 3);
        description = new TextView(context);
        description.setId(viewId(context, "sud_layout_description"));
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setVisibility(View.GONE);
        head.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        head.addView(icon, new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)));
        head.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        head.addView(description, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(head, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        c = theme.getColorStateList(0);
        theme.recycle();
        CharSequence headerText = textAttr(context, attrs, "sucHeaderText");
        if (headerText != null) {
            header.setText(headerText);
        }
        q(textAttr(context, attrs, "sudDescriptionText"));
        int iconRes = resAttr(attrs, "sudIcon");
        if (iconRes != 0) {
            r(context.getDrawable(iconRes));
        }
    }

    /** The header (title) text view. */
    public final TextView o() {
        return header;
    }

    public final TextView getHeaderTextView() {
        return header;
    }

    /** Sets the description from a string resource (callers set the header first, then this). */
    public final void p(int textRes) {
        q(getContext().getText(textRes));
    }

    public final void setHeaderText(CharSequence text) {
        header.setText(text);
    }

    /** Sets the description; no text hides it. */
    public final void q(CharSequence text) {
        description.setText(text);
        description.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Sets the description; the same as q. */
    public final void r(CharSequence text) {
        q(text);
    }

    public final TextView getDescriptionTextView() {
        return description;
    }

    /** Sets the header icon; null hides it. */
    public final void r(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public final void setIcon(Drawable drawable) {
        r(drawable);
    }

    /** The header icon view. */
    public final ImageView m() {
        return icon;
    }

    public final Drawable getIcon() {
        return icon.getDrawable();
    }

    /** The progress bar at the top of the header, hidden until shown. */
    public final ProgressBar n() {
        return progressBar;
    }

    /** Whether the layout brings a link colour of its own; this one takes the theme's. */
    public final boolean e() {
        return false;
    }

    /** Whether a partner's heavy theme applies; no partner configures this layout. */
    public final boolean f() {
        return false;
    }

    /** Whether the expressive style applies; no partner configures this layout. */
    public final boolean u() {
        return false;
    }
}
