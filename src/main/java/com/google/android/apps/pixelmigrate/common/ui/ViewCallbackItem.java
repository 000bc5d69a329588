/*
 * Binds like a DescriptionItem, then passes the bound view to the public callback, if one is set,
 * on every bind.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.setupdesign.items.DescriptionItem;

import java.util.function.Consumer;

/** A DescriptionItem which passes its bound view to a callback. */
public class ViewCallbackItem extends DescriptionItem {
  @Override
  public final void onBindView(View view) {
    super.onBindView(view);
    Consumer<View> callback = this.callback;
    // A missing callback or view is skipped silently.
    if (callback != null && view != null) {
      callback.accept(view);
    }
  }

  protected ViewCallbackItem() {}

  public ViewCallbackItem(Context context, AttributeSet set) {
    super(context, set);
  }

  public Consumer<View> callback;
}
