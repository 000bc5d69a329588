// Stand-in for the setup-wizard layout library's GLIF list layout (setupdesign): the GLIF header
// over a list that fills the rest; the list shows the items of the XML hierarchy named by the
// sudEntries attribute.
package com.google.android.setupdesign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.setupdesign.items.ItemInflater;
import com.google.android.setupdesign.items.ItemListAdapter;
import com.google.android.setupdesign.template.ListMixin;

public class GlifListLayout extends GlifLayout {
    public final ListMixin d;

    public GlifListLayout(Context context) {
        this(context, null);
    }

    public GlifListLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        content.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        d = new ListMixin(list);
        int entries = resAttr(attrs, "sudEntries");
        if (entries != 0) {
            list.setAdapter(new ItemListAdapter(ItemInflater.inflate(context, entries)));
        }
    }

    public final ListView getListView() {
        return d.a();
    }

    /** The list view. */
    public final ListView v() {
        return d.a();
    }
}
