// Stand-in for the setup-wizard layout library's list adapter of an item hierarchy (setupdesign):
// one list row per shown item, redrawn when the hierarchy changes.
package com.google.android.setupdesign.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import unnamed.HierarchyItem;
import unnamed.ItemHierarchy;

public class ItemListAdapter extends BaseAdapter implements ItemHierarchy.Observer {
    public final ItemHierarchy hierarchy;

    public ItemListAdapter(ItemHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        hierarchy.addObserver(this);
    }

    @Override
    public int getCount() {
        return hierarchy.getCount();
    }

    @Override
    public HierarchyItem getItem(int position) {
        return hierarchy.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    /**
     * This stub ignores convertView and builds a new row view on every call, unlike the library's
     * adapter, which reuses the recycled view that the list passes in.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HierarchyItem item = getItem(position);
        int layout = item.getLayoutResource();
        View view = layout != 0
                ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)
                : Item.createDefaultView(parent.getContext());
        item.bindView(view);
        return view;
    }

    @Override
    public void onChanged(ItemHierarchy changed) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ItemHierarchy changed, int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(ItemHierarchy changed, int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(ItemHierarchy changed, int positionStart, int itemCount) {
        notifyDataSetChanged();
    }
}
