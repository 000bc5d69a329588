// Stand-in for the setup-wizard layout library's list mixin (setupdesign): the list of a list
// layout, filled from the item hierarchy named by the layout's sudEntries attribute.
package com.google.android.setupdesign.template;

import android.widget.ListView;

public final class ListMixin {
    private final ListView listView;

    public ListMixin(ListView listView) {
        this.listView = listView;
    }

    /** The list view. */
    public ListView a() {
        return listView;
    }
}
