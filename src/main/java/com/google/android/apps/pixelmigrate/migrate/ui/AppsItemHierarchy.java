/*
 * Holds the app rows for a setup-wizard item list and builds them from a map of apps to checked
 * states. The constructor sizes one IconLoader from a dimension resource. Every row that
 * setAppItems builds shares that loader, along with the current image fetcher, details setting and
 * check listener. The count and position lookups read appItems directly.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.setupwizardlib.items.AbstractItemHierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.FeatureFlags;
import unnamed.ItemCheckListener;
import unnamed.AppInfo;
import unnamed.IconLoader;
import unnamed.ItemNode;
import unnamed.ItemTree;
import unnamed.ImageFetcher;

public class AppsItemHierarchy extends AbstractItemHierarchy {
  private final IconLoader iconLoader;
  /**
   * Public and mutable; setAppItems replaces its contents.
   */
  public List<AppsItemHierarchy$AppItem> appItems = new ArrayList<>();

  public ItemCheckListener itemCheckListener;
  public ImageFetcher imageFetcher;
  public boolean showDetails = false;

  public AppsItemHierarchy(Context context, AttributeSet attrs) {
    super(context, attrs);

    int iconSize = context.getResources().getDimensionPixelSize(2131492942);
    iconLoader = new IconLoader();
    iconLoader.setIconSize(iconSize);
    // The flag is read once, at construction.
    if (FeatureFlags.iconAlternateMode.get()) {
      iconLoader.alternateMode = true;
    }
  }

  @Override
  public final ItemTree a(int id) {
    // Only this hierarchy itself is found here; any other id returns null.
    if (id == a) {
      return this;
    } else {
      return null;
    }
  }

  @Override
  public final int a() {
    return appItems.size();
  }

  @Override
  public final ItemNode b(int position) {
    return appItems.get(position);
  }

  /**
   * Each new row copies imageFetcher, showDetails and itemCheckListener when it is built. Set them
   * before calling this, because later changes don't reach existing rows.
   */
  public final void setAppItems(Map<AppInfo, Boolean> appMap) {
    appItems.clear();
    List<AppInfo> apps = new ArrayList<>(appMap.keySet());
    // Sorting with AppInfo.COMPARATOR makes the row order independent of the map's iteration
    // order.
    Collections.sort(apps, AppInfo.COMPARATOR);

    for (int i = 0, size = apps.size(); i < size; i++) {
      AppInfo app = apps.get(i);
      // A null value in the map throws NullPointerException when it is unboxed to boolean.
      AppsItemHierarchy$AppItem appItem = new AppsItemHierarchy$AppItem(app, appMap.get(app), showDetails, imageFetcher, iconLoader);
      // The listener is assigned after construction, so a row's starting checked state is never
      // reported to it.
      appItem.itemCheckListener = itemCheckListener;
      appItems.add(appItem);
    }
  }
}
