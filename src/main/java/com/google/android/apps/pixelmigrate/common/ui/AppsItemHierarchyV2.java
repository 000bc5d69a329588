/*
 * Holds the app rows of one group and the settings the group hierarchy copies in for building
 * them: listener, icon flag, loader and factory. The constructor also creates the icon config
 * shared by every row. It sizes icons to app_icon_size pixels in both dimensions and sets the
 * finished flag when the WebP flag is on; AbstractAppItem turns these into URL options.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.items.AbstractItemHierarchy;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppItemFactory;
import unnamed.FeatureFlags;
import unnamed.CompoundButtonListener;
import unnamed.FinishableSet;
import unnamed.ImageLoader;
import unnamed.SynchronizedSet;
import unnamed.HierarchyItem;
import unnamed.ItemHierarchy;

/** Responsible for displaying the apps within an App group. */
public class AppsItemHierarchyV2 extends AbstractItemHierarchy {

  @Override
  public final ItemHierarchy findItemById(int i) {
    if (i == id) {
      return this;
    }
    return null;
  }

  public AppsItemHierarchyV2(Context context) {
    this(context, (AttributeSet) null);
    // Each inner hierarchy built this way gets a fresh view id.
    id = View.generateViewId();
  }

  public AppsItemHierarchyV2(Context context, AttributeSet set) {
    super(context, set);
    items = new ArrayList<>();
    showIcon = false;
    int appIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    FinishableSet finishableSet = new FinishableSet<>(null);
    iconConfig = finishableSet;
    SynchronizedSet dimensions = (SynchronizedSet) finishableSet.items;
    // Equal width and height make AbstractAppItem request a square "s<size>" icon.
    dimensions.height = appIconSize;
    dimensions.width = appIconSize;
    if (FeatureFlags.useWebpForAppIconsInD2dMigrate.get().booleanValue()) {
      finishableSet.finished = true;
    }
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  @Override
  public final HierarchyItem getItemAt(int pos) {
    // Positions map straight onto the list, so an out-of-range position throws from the list.
    return this.items.get(pos);
  }

  public final List<AbstractAppItem> items;
  public final FinishableSet iconConfig;
  public CompoundButtonListener listener;
  public boolean showIcon;
  public ImageLoader imageLoader;
  public AppItemFactory itemFactory;
}
