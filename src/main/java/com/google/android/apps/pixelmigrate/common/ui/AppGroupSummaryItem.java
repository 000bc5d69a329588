/*
 * Summary row at the top of an app group, with a toggle that starts checked. The owning hierarchy
 * sets locked for a group with nothing selected, and binding then makes the row inert and hides
 * its switch.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.apps.pixelmigrate.R;

import unnamed.DeviceFeatures;

/** Layout item for App Group parent row. */
public class AppGroupSummaryItem extends CompoundButtonItem {

  public boolean locked;

  @Override
  public final void onBindView(View view) {
    super.onBindView(view);
    // Runs after the base binding, which made the row clickable and the switch visible, so locking
    // overrides it.
    if (locked) {
      view.setClickable(false);
      view.setFocusable(false);
      ((CompoundButton) view.findViewById(R.id.suc_layout_switch)).setVisibility(View.INVISIBLE);
    }

    view.findViewById(R.id.suc_layout_switch).setContentDescription(getTitle());
  }

  public AppGroupSummaryItem(Context context) {
    setIcon(
        context.getDrawable(
            DeviceFeatures.isLightTheme(context)
                ? R.drawable.uncheck_box_dark
                : R.drawable.uncheck_box));
    setChecked(true);
    setLayoutResource(R.layout.item_app_group_summary);
    id = View.generateViewId();
  }
}
