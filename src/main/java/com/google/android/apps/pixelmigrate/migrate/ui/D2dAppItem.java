/*
 * Shows one app entry as a list row, with an optional details area that can show a managed flag,
 * the app's account names and a required flag. showDetails is fixed at construction. It decides
 * whether the name becomes the summary and whether bindView fills the details area or hides it.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.pixelmigrate.common.ui.AbstractAppItem;

import unnamed.AppEntry;
import unnamed.AppItemFactory;
import unnamed.FinishableSet;
import unnamed.ImageLoader;

public class D2dAppItem extends AbstractAppItem {
    public static AppItemFactory appItemFactory;
    private final boolean showDetails;

    public D2dAppItem(AppEntry appEntry, boolean selected, boolean showDetails, ImageLoader imageLoader, FinishableSet finishableSet, byte[] bytes) {
        super(appEntry, selected, imageLoader, finishableSet, null);
        this.showDetails = showDetails;
        // Without details, the summary is left as the superclass sets it.
        if (showDetails) {
            setSummary(appEntry.name);
        }
    }

    @Override
    public void bindView(View view) {
        // The base row is bound first. The details area is then either hidden outright or filled
        // in below.
        super.bindView(view);
        View detailsContainer = view.findViewById(2131361865);
        // With details off, the child views are not updated, since the hidden container hides them
        // anyway.
        if (!showDetails) {
            detailsContainer.setVisibility(View.GONE);
            return;
        }
        TextView managedView = (TextView) view.findViewById(2131361974);
        TextView accountsView = (TextView) view.findViewById(2131362063);
        TextView requiredView = (TextView) view.findViewById(2131362107);
        if (true == ((Boolean) this.app.isManaged).booleanValue()) {
            managedView.setVisibility(View.VISIBLE);
        } else {
            managedView.setVisibility(View.GONE);
        }
        // For example, accounts "a" and "b" are joined as "a, b" and put into the formatted
        // string.
        if (true != this.app.accountNames.isEmpty()) {
            accountsView.setText(String.format(view.getContext().getString(2131886110), TextUtils.join(", ", this.app.accountNames)));
            accountsView.setVisibility(View.VISIBLE);
        } else {
            accountsView.setVisibility(View.GONE);
        }
        if (Boolean.valueOf(this.app.isRequired).booleanValue()) {
            requiredView.setVisibility(View.VISIBLE);
        } else {
            requiredView.setVisibility(View.GONE);
        }
        // The container is shown only after each child's visibility has been set.
        detailsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected final int getLayoutId() {
        return 2131558432;
    }
}
