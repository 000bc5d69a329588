package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View displaying data restore choices to the user.
 */
public interface ChoiceListView {

  List<RestoreChoice> getChoices();

  void showNoSelectionPrompt();

  void onNoSelections();

  void onContinue();

  void onCancel();

  /**
   * Receives the checked state of each choice, keyed by choice type.
   */
  void applySelections(Map<Integer, Boolean> checks);

  /**
   * Get the selected apps.
   */
  Set<AppEntry> getSelectedItems();

  /**
   * Set the selected apps.
   */
  void setSelectedItems(Set<AppEntry> items);

  /** The apps chosen so far. */
  Set<AppEntry> getSelectedApps();

  /** Asks again for the apps to choose from. */
  void onRetry();

  /** Opens the app selection. */
  void onFinish();

  /** Goes on without the apps. */
  void onSkip();
}
