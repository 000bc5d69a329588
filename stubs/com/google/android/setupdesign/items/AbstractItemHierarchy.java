// Stand-in for the setup-wizard layout library's item hierarchy base (setupdesign): an id and the
// observers that hear about changes of its rows.
package com.google.android.setupdesign.items;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemHierarchy;

public abstract class AbstractItemHierarchy implements ItemHierarchy {
    private final List<Observer> observers = new ArrayList<>();
    public int id;

    public AbstractItemHierarchy() {
    }

    public AbstractItemHierarchy(Context context, AttributeSet attrs) {
        if (attrs != null) {
            id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
        }
    }

    @Override
    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void notifyChanged() {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }
}
