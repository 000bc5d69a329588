/*
 * Adds checkbox state to a setup-wizard item and keeps it in step with the CompoundButton in the
 * bound view. The checked field is the source of truth: binding pushes it to the button, clicks
 * come back through onCheckedChanged, and setChecked or toggle change it from code. Changes made
 * through the button or setChecked are reported to itemCheckListener when one is set.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.android.setupwizardlib.items.Item;

import unnamed.ItemCheckListener;
import unnamed.StyleableAttrs;

public class CompoundButtonItem extends Item implements CompoundButton.OnCheckedChangeListener {
  public ItemCheckListener itemCheckListener;
  public boolean checked;

  public CompoundButtonItem() {
    super();
  }

  public CompoundButtonItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CHECKABLE_ITEM);
    // A missing attribute defaults to unchecked.
    this.checked = array.getBoolean(StyleableAttrs.CHECKABLE_ITEM_CHECKED, false);
    // The TypedArray must be recycled once it has been read.
    array.recycle();
  }

  @Override
  protected int f() {
    return 2130903190;
  }

  @Override
  public void a(View view) {
    super.a(view);
    CompoundButton button = (CompoundButton)view.findViewById(2131558599);
    // The listener comes off first so that pushing the stored state into a reused button doesn't
    // fire onCheckedChanged and report a change nobody made.
    button.setOnCheckedChangeListener(null);
    button.setChecked(this.checked);
    button.setOnCheckedChangeListener(this);
    button.setEnabled(this.b);
  }

  @Override  // android.widget.CompoundButton$OnCheckedChangeListener
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.checked = isChecked;
    if(this.itemCheckListener != null) {
      this.itemCheckListener.onItemCheckedChanged(this, isChecked);
    }
  }

  public final void setChecked(boolean isChecked) {
    // Passing the current value returns early, with no refresh and no callback.
    if(this.checked != isChecked) {
      this.checked = isChecked;
      this.a(0, 1);
      if(this.itemCheckListener != null) {
        this.itemCheckListener.onItemCheckedChanged(this, isChecked);
      }
    }
  }

  public final void toggle(View view) {
    // The field flips first. If the view was bound to this item, button.setChecked then fires
    // onCheckedChanged, which stores the same value and notifies the listener.
    this.checked = !this.checked;
    CompoundButton button = (CompoundButton)view.findViewById(2131558599);
    button.setChecked(this.checked);
  }
}
