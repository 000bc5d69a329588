/*
 * Exposes a list of the simpler app rows to a setup-wizard item list. It uses one IconLoader,
 * sized from a dimension resource and set to alternate mode when the flag is on. There is no
 * builder: rows exist only as callers add them to the public final appItems list, and the count
 * and position lookups read that list directly.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.setupwizardlib.items.AbstractItemHierarchy;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeatureFlags;
import unnamed.ItemCheckListener;
import unnamed.IconLoader;
import unnamed.ItemNode;
import unnamed.ItemTree;
import unnamed.ImageFetcher;

public class AppsItemHierarchyV2 extends AbstractItemHierarchy {
  public final IconLoader iconLoader;
  public final List<AppsItemHierarchyV2$AppItem> appItems = new ArrayList<>();

  public ItemCheckListener itemCheckListener;
  public ImageFetcher imageFetcher;

  public AppsItemHierarchyV2(Context context, AttributeSet attrs) {
    super(context, attrs);

    int iconSize = context.getResources().getDimensionPixelSize(2131492942);
    iconLoader = new IconLoader();
    iconLoader.setIconSize(iconSize);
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
    // Throws IndexOutOfBoundsException when position is outside 0..size-1.
    return appItems.get(position);
  }

}
