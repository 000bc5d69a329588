/*
 * Builds one app group as a flat list: position 0 is a summary row with a group toggle and the
 * other positions are app rows held by an inner AppsItemHierarchyV2. This hierarchy listens to
 * both the summary and the app rows. Toggling an app records the new state in its own copy of the
 * selection map. Toggling the summary sets every app row, and each row reports back through the
 * same callback. After each change the summary title and check state are recomputed, and the outer
 * listener is told about the app or group change.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.content.Context;
import android.view.View;

import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.items.AbstractItemHierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AppEntry;
import unnamed.AppGroupConfig;
import unnamed.AppGroupListener;
import unnamed.CompoundButtonListener;
import unnamed.SelectionCounts;
import unnamed.TagLogger;
import unnamed.TaggedLogger;
import unnamed.HierarchyItem;
import unnamed.ItemHierarchy;

/** Responsible for displaying an App group. */
public class AppGroupItemHierarchy extends AbstractItemHierarchy implements CompoundButtonListener {

  public AppGroupItemHierarchy(final AppGroupConfig config) {
    boolean isEmpty = true;
    id = View.generateViewId();
    this.context = config.context;
    this.summaryItem = new AppGroupSummaryItem(context);
    this.appsHierarchy = new AppsItemHierarchyV2(context);
    summaryItem.listener = this;
    this.appsHierarchy.listener = this;
    CompoundButtonListener listener = this.appsHierarchy.listener;
    for (Iterator<AbstractAppItem> iterator = this.appsHierarchy.items.iterator();
        iterator.hasNext();
        iterator.next().listener = listener) {
    }
    AppsItemHierarchyV2 appsItemHierarchy = this.appsHierarchy;
    appsItemHierarchy.showIcon = config.showIcon;
    appsItemHierarchy.imageLoader = config.imageLoader;
    appsItemHierarchy.itemFactory = config.itemFactory;
    this.listener = config.listener;
    String name = config.groupName;
    this.groupName =
        name == null ? this.context.getString(R.string.app_picker_app_group_apps) : name;
    this.showCount = config.showCount;
    // A copy, so later toggles change this map and not the caller's.
    this.selectedApps = new HashMap<>(config.selectedApps);
    AppsItemHierarchyV2 hierarchy = this.appsHierarchy;
    hierarchy.items.clear();
    // The apps are the map keys, so each appears once, ordered first by AppEntry.COMPARATOR.
    ArrayList apps = new ArrayList(selectedApps.keySet());
    Collections.sort(apps, AppEntry.COMPARATOR);
    // Selected apps are moved to the front of the list.
    ArrayList selectedFirst = new ArrayList();
    Iterator it = apps.iterator();
    while (it.hasNext()) {
      AppEntry entry = (AppEntry) it.next();
      // The split uses the entry's own selected field, not the map's Boolean value. For A, B, C in
      // comparator order with B and C selected, the final order is B, C, A.
      if (entry.selected) {
        selectedFirst.add(entry);
      }
    }
    apps.removeAll(selectedFirst);
    Collections.sort(selectedFirst, AppEntry.COMPARATOR);
    apps.addAll(0, selectedFirst);
    int numApps = apps.size();
    int i = 0;
    while (i < numApps) {
      AppEntry app = (AppEntry) apps.get(i);
      CompoundButtonItem listItem;
      // Special entries become required rows: no checked value is taken from the map and no
      // listener is attached here. Normal rows start from their map value and report to this
      // hierarchy.
      if (app.special) {
        listItem =
            hierarchy.itemFactory.createRequiredItem(
                app,
                hierarchy.showIcon,
                hierarchy.imageLoader,
                hierarchy.iconConfig);
      } else {
        CompoundButtonItem item =
            hierarchy.itemFactory.createItem(
                app,
                this.selectedApps.get(app).booleanValue(),
                hierarchy.showIcon,
                hierarchy.imageLoader,
                hierarchy.iconConfig);
        item.listener = hierarchy.listener;
        listItem = item;
      }
      ((List) hierarchy.items).add(listItem);
      i++;
    }
    // The group counts as empty when countSelected finds nothing selected; an empty group locks
    // the summary row, which hides its switch.
    if (SelectionCounts.countSelected(this.selectedApps) != 0) {
      isEmpty = false;
    }
    this.empty = isEmpty;
    this.summaryItem.locked = isEmpty;
    updateSummary();
  }

  /**
   * An empty group counts every app; otherwise only countVisibleSelected's result is used. With
   * showCount, 2 of 5 gives the plural "selected" string with 2, 5 of 5 the "all" string with 5,
   * and 0 the none-selected string. Without it the title is the bare group name when empty, else
   * the name with the count.
   */
  private final void updateSummary() {
    int selected;
    boolean checked = true;
    if (this.empty) {
      selected = this.selectedApps.size();
    } else {
      selected = SelectionCounts.countVisibleSelected(this.selectedApps);
    }
    String title;
    if (this.showCount) {
      int size = this.selectedApps.size();
      if (selected < size) {
        if (selected == 0) {
          title = this.context.getString(R.string.app_group_summary_none_selected);
        } else {
          title =
              this.context.getResources().getQuantityString(
                  R.plurals.app_group_summary_selected, selected, Integer.valueOf(selected));
        }
      } else {
        title =
            this.context.getResources().getQuantityString(
                R.plurals.app_group_summary_selected_all, size, Integer.valueOf(size));
      }
      this.summaryItem.setTitle(title);
    } else if (this.empty) {
      this.summaryItem.setTitle(this.groupName);
    } else {
      this.summaryItem.setTitle(
          this.context.getString(
              R.string.app_group_summary, this.groupName, Integer.valueOf(selected)));
    }
    // The summary is checked whenever at least one app counts as selected.
    if (selected <= 0) {
      checked = false;
    }
    // The listener is detached so that updating the summary does not re-check every app.
    if (checked != this.summaryItem.checked) {
      this.summaryItem.listener = null;
      AppGroupSummaryItem appGroupSummaryItem = this.summaryItem;
      appGroupSummaryItem.setChecked(checked);
      appGroupSummaryItem.listener = this;
    }
    // Runs even when nothing visible changed, so the list redraws after every toggle.
    notifyChanged();
  }

  /**
   * One extra row for the summary, which sits before the app rows.
   */
  @Override
  public final int getCount() {
    return this.appsHierarchy.getCount() + 1;
  }

  @Override
  public final ItemHierarchy findItemById(int i) {
    // Only this hierarchy's own id matches; rows inside are not searched.
    if (i == this.id) {
      return this;
    }
    return null;
  }

  @Override
  public final HierarchyItem getItemAt(int pos) {
    if (pos == 0) {
      return this.summaryItem;
    }
    // App rows are shifted by one because the summary holds position 0.
    return this.appsHierarchy.getItemAt(pos - 1);
  }

  /**
   * For the summary, setChecked calls back into this method for each app row whose state changes
   * and whose listener is this hierarchy. The map and summary are therefore updated row by row
   * before onGroupChecked receives the map. For an app row, the listener is told before the map is
   * written, so it still sees the previous value there.
   */
  @Override
  public final void onItemChecked(CompoundButtonItem compoundButtonItem, boolean isChecked) {
    if (compoundButtonItem instanceof AppGroupSummaryItem) {
      int size = this.appsHierarchy.items.size();
      for (int i = 0; i < size; i++) {
        ((AbstractAppItem) this.appsHierarchy.items.get(i)).setChecked(isChecked);
      }
      notifyChanged();
      AppGroupListener appGroupListener = this.listener;
      if (appGroupListener != null) {
        appGroupListener.onGroupChecked(this.selectedApps);
      }
    } else if (compoundButtonItem instanceof AbstractAppItem) {
      AppGroupListener appGroupListener = this.listener;
      if (appGroupListener != null) {
        appGroupListener.onAppChecked(((AbstractAppItem) compoundButtonItem).app, isChecked);
      }
      this.selectedApps.put(((AbstractAppItem) compoundButtonItem).app, Boolean.valueOf(isChecked));
    } else {
      logger.error("Unexpected SwitchItem.");
    }
    // Runs after both branches and may flip the summary's check state.
    updateSummary();
  }

  private static final TaggedLogger logger = new TagLogger("AppGroupHierarchy");
  private final Context context;
  private final AppGroupSummaryItem summaryItem;
  private final AppsItemHierarchyV2 appsHierarchy;
  private final AppGroupListener listener;
  private final String groupName;
  private final boolean showCount;
  private final HashMap<AppEntry, Boolean> selectedApps;
  private final boolean empty;
}
