// Stand-in for the setup-wizard layout library's description item (setupdesign): a text row that
// can take the text style of its layout's description; one declared in a layout is not clicked,
// one made in code (a device row of the backup picker) is.
package com.google.android.setupdesign.items;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

public class DescriptionItem extends Item {
    private TextView style;

    public DescriptionItem() {
    }

    public DescriptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabled = false;
    }

    /** Takes the text size and colour of the layout's description for this item's text. */
    public void l(GlifLayout layout) {
        style = layout.getDescriptionTextView();
        notifyItemChanged();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        int titleId = view.getResources().getIdentifier("sud_items_title", "id", view.getContext().getPackageName());
        View title = titleId == 0 ? null : view.findViewById(titleId);
        if (style != null && title instanceof TextView) {
            ((TextView) title).setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            ((TextView) title).setTextColor(style.getTextColors());
        }
    }
}
