/*
 * App row that is always selected and cannot be toggled: the constructor passes selected as true,
 * binding removes click and focus and hides the check control, and setChecked ignores every call.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.ui;

import android.view.View;
import android.widget.CompoundButton;

import unnamed.AppEntry;
import unnamed.FinishableSet;
import unnamed.ImageLoader;

public class RequiredCloudAppItem extends CloudAppItem {

    public RequiredCloudAppItem(AppEntry appEntry, ImageLoader imageLoader, FinishableSet finishableSet, byte[] extra) {
        super(appEntry, true, imageLoader, finishableSet, null);
    }

    @Override
    public final void bindView(View view) {
        super.bindView(view);
        // Runs after super.bindView so it overrides whatever interaction the base binding set up.
        view.setClickable(false);
        view.setFocusable(false);
        ((CompoundButton) view.findViewById(2131362175)).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void setChecked(boolean checked) {
    }
}
