/*
 * Shows an entry that is always selected and cannot be toggled. It is built as selected, its row
 * cannot be clicked or focused, and setChecked ignores every call.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.view.View;
import android.widget.CompoundButton;

import unnamed.AppEntry;
import unnamed.FinishableSet;
import unnamed.ImageLoader;

public class RequiredD2dAppItem extends D2dAppItem {

    public RequiredD2dAppItem(AppEntry appEntry, boolean showDetails, ImageLoader imageLoader, FinishableSet finishableSet, byte[] bytes) {
        super(appEntry, true, showDetails, imageLoader, finishableSet, null);
    }

    @Override
    public final void bindView(View view) {
        super.bindView(view);
        view.setClickable(false);
        view.setFocusable(false);
        CompoundButton checkBox = (CompoundButton) view.findViewById(2131362175);
        // INVISIBLE hides the checkbox but still keeps its space in the layout.
        checkBox.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void setChecked(boolean checked) {
    }
}
