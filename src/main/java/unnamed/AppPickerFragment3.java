package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/** Shows a list of apps to restore from iOS and allows the user to pick a subset of them. */
public final class AppPickerFragment3 extends AppPickerFragment2 {
  public static final int INITIAL_ROW;
  public boolean forcedToBeShown;

  static {
    INITIAL_ROW = 0;
  }

  @Override
  protected final boolean updateWarning() {
    // A null or empty selection counts as zero selected apps.
    Map<AppEntry, Boolean> selectedApps = this.selections;
    int selectedCount =
        selectedApps == null ? 0 : selectedApps.size() == 0 ? 0 : SelectionCounts.countSelected(this.selections);

    int totalApps = getArguments().getInt("total_apps_on_source_for_ios");
    // The count summary is used only when the parent did not set its own warning.
    if (!super.updateWarning()) {
      // Example: 3 selected out of 12 fills the template with "3" and "12".
      warningItem.setSummary(
          TextUtils.expandTemplate(
              getString(2131886234),
              Integer.toString(selectedCount),
              Integer.toString(totalApps)));
    }
    if (showLearnMore) {
      warningItem.callback = SwitchingConsumer.LEARN_MORE_ACTION;
    }
    // Always true, so the warning item is kept.
    return true;
  }

  @Override
  public void onResume() {
    // When the screen was forced to be shown, the footer button follows the session state.
    if (forcedToBeShown) {
      // Done before super.onResume so the button state is set when the parent resumes.
      footer.setEnabled(controller.isNotIdle());
    }
    super.onResume();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read after super.onCreate; the title depends on whether the screen was forced to show.
    forcedToBeShown = getArguments().getBoolean("forced_to_be_shown");
    titleResId = forcedToBeShown ? 2131886178
     : 2131886163;	
  }
}
