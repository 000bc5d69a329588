// Stand-in for the setup-wizard layout library's list adapter of an item hierarchy (setupdesign):
// one list row per shown item, redrawn when the hierarchy changes.
package com.google.android.setupdesign.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import unnamed.dcy;
import unnamed.ddb;

public class ItemListAdapter extends BaseAdapter implements ddb.Observer {
    public final ddb hierarchy;

    public ItemListAdapter(ddb hierarchy) {
        this.hierarchy = hierarchy;
        hierarchy.addObserver(this);
    }

    @Override
    public int getCount() {
        return hierarchy.getCount();
    }

    @Override
    public dcy getItem(int position) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        dcy item = getItem(position);
        int layout = item.getLayoutResource();
        View view = layout != 0
                ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)
                : Item.createDefaultView(parent.getContext());
        item.bindView(view);
        return view;
    }

    @Override
    public void onChanged(ddb changed) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ddb changed, int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(ddb changed, int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(ddb changed, int positionStart, int itemCount) {
        notifyDataSetChanged();
    }
}
