package unnamed;

import android.widget.TextView;

import com.google.android.setupcompat.internal.TemplateLayout;

/** The header text of a setup layout. */
public class HeaderTextMixin {
    private final TextView header;
    /** Whether the header text shrinks to fit; it keeps its size here. */
    public boolean autoTextSize;

    public HeaderTextMixin(TemplateLayout layout) {
        // Null when the layout has no sud_layout_title view; setText then does nothing, and
        // getTextView returns null.
        this.header = layout.findViewById(TemplateLayout.viewId(layout.getContext(), "sud_layout_title"));
    }

    public final TextView getTextView() {
        return header;
    }

    public final void setText(CharSequence text) {
        if (header != null) {
            header.setText(text);
        }
    }

    /** Readies a text view to shrink its text to fit the header. */
    public final void prepareTextView(TextView textView) {
        // Uniform auto-sizing needs API 26 or later.
        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
