/*
 * Text view whose accessibility and hover handling share one HoverHelper, installed as its
 * accessibility delegate and given each hover event first.
 */
package com.google.android.apps.pixelmigrate.gmscore.common.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import unnamed.HoverHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTextView extends TextView {

  private HoverHelper hoverHelper;

  public LinkTextView(Context context) {
    this(context, null);
  }

  public LinkTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    hoverHelper = new HoverHelper(this);
    ViewCompat.setAccessibilityDelegate(this, hoverHelper);
  }

  @Override
  protected boolean dispatchHoverEvent(MotionEvent event) {
    // A true result means the helper consumed the event, so default dispatch is skipped.
    if (hoverHelper.dispatchHoverEvent(event)) {
      return true;
    }
    return super.dispatchHoverEvent(event);
  }
}
