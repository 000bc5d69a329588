/*
 * Row item for an app in the cloud restore list; it uses a fixed layout resource and leaves
 * binding and selection to AbstractAppItem.
 */
package com.google.android.apps.pixelmigrate.cloudrestore.ui;

import com.google.android.apps.pixelmigrate.common.ui.AbstractAppItem;

import unnamed.AppEntry;
import unnamed.AppItemFactory;
import unnamed.FinishableSet;
import unnamed.ImageLoader;

public class CloudAppItem extends AbstractAppItem {
    /**
     * Static, so every instance shares one value.
     */
    public static AppItemFactory sharedState;

    @Override
    protected final int getLayoutId() {
        return 2131558433;
    }

    /**
     * The extra array is not forwarded; the superclass always receives null.
     */
    public CloudAppItem(AppEntry appEntry, boolean selected, ImageLoader imageLoader, FinishableSet finishableSet, byte[] extra) {
        super(appEntry, selected, imageLoader, finishableSet, null);
    }
}
