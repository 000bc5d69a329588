/*
 * App list item that binds like any D2dAppItem, then overwrites one RichTextView with a localized
 * string resource followed by the app's name.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.view.View;

import com.google.android.setupdesign.view.RichTextView;

import unnamed.AppEntry;
import unnamed.FinishableSet;
import unnamed.ImageLoader;

public class WhatsAppIosUsbD2dAppItem extends D2dAppItem {
    public WhatsAppIosUsbD2dAppItem(AppEntry appEntry, boolean selected, ImageLoader imageLoader, FinishableSet finishableSet, byte[] bytes) {
        super(appEntry, selected, true, imageLoader, finishableSet, null);
    }

    @Override
    public final void bindView(View view) {
        super.bindView(view);
        String string = view.getContext().getString(2131886119);
        // Produces "<resource string> <app name>", joined by a single space, replacing whatever
        // the base bind put in that view.
        String text = String.format("%1$s %2$s", new Object[]{string, app.name});
        RichTextView richTextView = (RichTextView) view.findViewById(2131362180);
        richTextView.setText(text);
    }
}
