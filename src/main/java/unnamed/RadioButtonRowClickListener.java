/*
 * Checks its row when any click reaches the view this listener is set on, without toggling, so a
 * second click leaves the row checked.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.pixelmigrate.migrate.ui.RadioButtonRowWithSubheading;

/** Checks a {@link RadioButtonRowWithSubheading} when it is clicked. */
public final class RadioButtonRowClickListener implements View.OnClickListener {
  private final RadioButtonRowWithSubheading row;

  @Override
  public void onClick(View view) {
    row.setChecked(true);
  }

  public RadioButtonRowClickListener(RadioButtonRowWithSubheading row) {
    this.row = row;
  }
}
