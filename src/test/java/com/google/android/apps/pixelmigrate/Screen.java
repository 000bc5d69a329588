package com.google.android.apps.pixelmigrate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** What a user sees on a screen: a text that is shown, and the view they tap for it. */
public final class Screen {
  private Screen() {}

  /** The first shown text view with this text under the given view, or null. */
  public static View find(View view, String text) {
    // A hidden view hides its whole subtree, so text under a gone or invisible parent is never
    // found.
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    // contentEquals compares characters only, so styled text matches too; the search is
    // depth-first in child order.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The view a user sees and taps for this text on the activity's screen: the first shown text
   * view with it, or its clickable container; null when the screen does not show it.
   */
  public static View find(Activity activity, String text) {
    View view = find(activity.getWindow().getDecorView(), text);
    // With no clickable ancestor this climbs to the decor view and returns that.
    while (view != null && !view.isClickable() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    return view;
  }

  /** Taps the row of a list that shows this text, as the list's item click. */
  public static void tapRow(Activity activity, String text) {
    View row = find(activity.getWindow().getDecorView(), text);
    // The row is the list's direct child; text that is not shown, or not inside a list, ends in an
    // exception.
    while (!(row.getParent() instanceof AdapterView)) {
      row = (View) row.getParent();
    }
    AdapterView<?> list = (AdapterView<?>) row.getParent();
    int position = list.getPositionForView(row);
    // The item id comes from the adapter, unlike CloudBackups.tap, which passes 0.
    list.performItemClick(row, position, list.getItemIdAtPosition(position));
  }
}
