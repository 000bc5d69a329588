// Stand-in for the setup-wizard layout library's rich text view (setupdesign): a text view whose
// links can be clicked, drawn in the typeface set for all such views.
package com.google.android.setupdesign.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {
    /** The typeface of every rich text view made after it is set; null keeps the default. */
    public static Typeface a;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (a != null) {
            setTypeface(a);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
