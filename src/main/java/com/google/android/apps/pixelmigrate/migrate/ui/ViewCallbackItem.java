/*
 * Lets a caller hook into view binding: once the base item has bound its view, the optional
 * viewCallback receives that view.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.setupwizardlib.items.Item;

import java.util.function.Consumer;

public class ViewCallbackItem extends Item {

  /**
   * Optional; when it is null, binding does only the base work.
   */
  public Consumer<View> viewCallback;

  public ViewCallbackItem() {
    super();

  }

  public ViewCallbackItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void a(View view) {
    super.a(view);
    // Both the callback and the view must be non-null, so a null view is skipped rather than
    // passed on.
    if (viewCallback != null && view != null) {
      viewCallback.accept(view);
    }
  }
}
