/*
 * Always reports exactly one row: a default Item that is disabled at construction.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.view.View;

import com.google.android.setupdesign.items.AbstractItemHierarchy;
import com.google.android.setupdesign.items.Item;

import unnamed.HierarchyItem;
import unnamed.ItemHierarchy;

/** A hierarchy holding a single disabled placeholder item. */
public class EmptyItemHierarchy extends AbstractItemHierarchy {

  @Override
  public final int getCount() {
    return 1;
  }

  public EmptyItemHierarchy() {
    id = View.generateViewId();
    this.placeholder.enabled = false;
    this.placeholder.notifyItemChanged();
  }

  @Override
  public final HierarchyItem getItemAt(int pos) {
    // Every position returns the same placeholder.
    return this.placeholder;
  }

  @Override
  public final ItemHierarchy findItemById(int i) {
    // Never matches, not even this hierarchy's own id.
    return null;
  }

  private final Item placeholder =
      new Item();
}
