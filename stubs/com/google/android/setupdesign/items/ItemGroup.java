// Stand-in for the setup-wizard layout library's item group (setupdesign): a list of child
// hierarchies shown one after another, passing their changes on at their offset.
package com.google.android.setupdesign.items;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.HierarchyItem;
import unnamed.ItemHierarchy;

public class ItemGroup extends AbstractItemHierarchy implements ItemHierarchy.Observer {
    /** The children, in order. */
    public final List<ItemHierarchy> a = new ArrayList<>();
    /** The same list as {@link #a}. */
    public final List<ItemHierarchy> items = a;
    /** Set when the list of children changes. */
    public boolean b;

    public ItemGroup() {
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a child at the end. */
    public void l(ItemHierarchy child) {
        b = true;
        a.add(child);
        child.addObserver(this);
        int count = child.getCount();
        if (count > 0) {
            notifyItemRangeInserted(offsetOf(child), count);
        }
    }

    public void removeChild(ItemHierarchy child) {
        int start = offsetOf(child);
        int count = child.getCount();
        if (a.remove(child)) {
            b = true;
            child.removeObserver(this);
            if (count > 0) {
                notifyItemRangeRemoved(start, count);
            }
        }
    }

    /** Tells observers that rows were removed. */
    public void h(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ItemHierarchy child : a) {
            count += child.getCount();
        }
        return count;
    }

    public int aK() {
        return getCount();
    }

    @Override
    public HierarchyItem getItemAt(int position) {
        for (ItemHierarchy child : a) {
            int count = child.getCount();
            if (position < count) {
                return child.getItemAt(position);
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    public HierarchyItem aM(int position) {
        return getItemAt(position);
    }

    @Override
    public ItemHierarchy findItemById(int itemId) {
        if (itemId == id) {
            return this;
        }
        for (ItemHierarchy child : a) {
            ItemHierarchy found = child.findItemById(itemId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int offsetOf(ItemHierarchy child) {
        int offset = 0;
        for (ItemHierarchy each : a) {
            if (each == child) {
                return offset;
            }
            offset += each.getCount();
        }
        return offset;
    }

    @Override
    public void onChanged(ItemHierarchy hierarchy) {
        notifyChanged();
    }

    @Override
    public void onItemRangeChanged(ItemHierarchy hierarchy, int positionStart, int itemCount) {
        notifyItemRangeChanged(offsetOf(hierarchy) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(ItemHierarchy hierarchy, int positionStart, int itemCount) {
        notifyItemRangeInserted(offsetOf(hierarchy) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(ItemHierarchy hierarchy, int positionStart, int itemCount) {
        notifyItemRangeRemoved(offsetOf(hierarchy) + positionStart, itemCount);
    }
}
