// Stand-in for the setup-wizard layout library's GLIF recycler layout (setupdesign): the GLIF
// header over a recycler list that fills the rest; the list shows the items of the XML hierarchy
// named by the sudEntries attribute through the app's item adapter.
package com.google.android.setupdesign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.setupdesign.items.ItemGroup;
import com.google.android.setupdesign.items.ItemInflater;

import unnamed.ItemAdapter;

public class GlifRecyclerLayout extends GlifLayout {
    private final RecyclerView recyclerView;

    public GlifRecyclerLayout(Context context) {
        this(context, null);
    }

    public GlifRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        int entries = resAttr(attrs, "sudEntries");
        recyclerView.setAdapter(new ItemAdapter(entries != 0 ? ItemInflater.inflate(context, entries) : new ItemGroup()));
    }

    /** The adapter of the list. */
    public final RecyclerView.Adapter v() {
        return recyclerView.getAdapter();
    }

    /** The list. */
    public final RecyclerView w() {
        return recyclerView;
    }

    /** Adds a decoration to the list. */
    public final void x(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }
}
