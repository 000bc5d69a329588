/*
 * List item holding a checked flag and an optional listener, kept in step with a CompoundButton in
 * its layout. Changes made in code go through setChecked, which refreshes the item and notifies
 * the listener; user changes arrive through onCheckedChanged from the bound button.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.items.Item;

import unnamed.AttrIds;
import unnamed.CompoundButtonListener;

/** Wraps a CompoundButton in an Item. */
public class CompoundButtonItem extends Item implements CompoundButton.OnCheckedChangeListener {
  @Override
  protected int getDefaultLayoutResource() {
    return R.layout.switch_item;
  }

  /**
   * Does nothing when the state is unchanged, so repeated calls neither redraw nor notify; the
   * listener runs synchronously after the redraw request.
   */
  public void setChecked(boolean isChecked) {
    if (this.checked != isChecked) {
      this.checked = isChecked;
      notifyItemChanged();
      CompoundButtonListener compoundButtonListener = this.listener;
      if (compoundButtonListener != null) {
        compoundButtonListener.onItemChecked(this, isChecked);
      }
    }
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // No notifyItemChanged here because the button already shows the new state; only the flag and
    // the listener are updated.
    this.checked = isChecked;

    CompoundButtonListener compoundButtonListener = this.listener;
    if (compoundButtonListener != null) {
      compoundButtonListener.onItemChecked(this, isChecked);
    }
  }

  @Override
  public void onBindView(View view) {
    super.onBindView(view);
    view.setClickable(true);
    view.setFocusable(true);
    CompoundButton compoundButton = (CompoundButton) view.findViewById(R.id.suc_layout_switch);
    compoundButton.setVisibility(View.VISIBLE);

    // The listener is removed while restoring the state so that binding does not report a change.
    compoundButton.setOnCheckedChangeListener(null);
    compoundButton.setChecked(this.checked);
    compoundButton.setOnCheckedChangeListener(this);
    compoundButton.setEnabled(isEnabled());
  }

  public CompoundButtonItem() {}

  public CompoundButtonItem(Context context, AttributeSet set) {
    super(context, set);
    // The checked state comes from the first attribute in CHECKED_ATTRS, default false; the
    // TypedArray is recycled once read.
    TypedArray attributes = context.obtainStyledAttributes(set, AttrIds.CHECKED_ATTRS);
    this.checked = attributes.getBoolean(0, false);
    attributes.recycle();
  }

  public boolean checked;
  public CompoundButtonListener listener;
}
