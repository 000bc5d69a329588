/*
 * Presents unmatched apps as a flat item hierarchy: one header item followed by one item per app,
 * in the order of the input list.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import com.google.android.setupdesign.items.AbstractItemHierarchy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.HierarchyItem;
import unnamed.ItemHierarchyNode;
import unnamed.StdlibKt;
import unnamed.UnmatchedApp;
import unnamed.UnmatchedAppItem;
import unnamed.UnmatchedAppsHeaderItem;

public final class UnmatchedAppsFragment$UnmatchedAppsItemsHierarchy extends AbstractItemHierarchy {
    private final List items;

    public UnmatchedAppsFragment$UnmatchedAppsItemsHierarchy(List unmatchedApps) {
        List headerItems = StdlibKt.listOf(new UnmatchedAppsHeaderItem());
        Collection appItems = new ArrayList(StdlibKt.collectionSizeOrDefault(unmatchedApps));
        for (UnmatchedApp app : (List<UnmatchedApp>) unmatchedApps) {
            appItems.add(new UnmatchedAppItem(app));
        }
        // The header comes first, so index 0 is the header and app n sits at n + 1; three apps
        // give a count of 4.
        this.items = StdlibKt.plus(headerItems, appItems);
    }

    @Override
    public final HierarchyItem getItemAt(int i) {
        return (HierarchyItem) this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final ItemHierarchyNode findItemById(int id) {
        // Matches only one id and returns this whole hierarchy for it; individual items are never
        // found by id.
        if (id == g) {
            return this;
        }
        return null;
    }
}
