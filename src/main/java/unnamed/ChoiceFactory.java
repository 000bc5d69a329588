/*
 * Builds the RestoreChoice rows shown for cloud restore from three inputs: the third-party app row
 * from a map of app check states, the contacts row from device and SIM counts, and per-category
 * rows from storage usage records. Each builder sets a type number, a label, a theme-dependent
 * icon, summary text and a size total kept in lastUpdated. Several builders take their initial
 * checked state from the RestoreState singleton through buildSimpleChoice. Dark themes get the
 * white icon variants and light themes the grey ones. All methods are static and keep no state
 * besides the logger.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builder for RestoreChoice instances.
 */
public final class ChoiceFactory {
  /**
   * Used only by buildContactsChoice, to warn when a negative count is clamped.
   */
  private static final TaggedLogger logger = new TagLogger("CloudRestoreChoiceFactory");

  /** The key under which the restore flow is kept; see ChoiceFactory2.forDeferredSetup. */
  public static String create(boolean deferredSetup) {
    return ChoiceFactory2.forDeferredSetup(deferredSetup);
  }

  /**
   * Builds the type 1 row for the apps in checkStates, where each key is an app and its value says
   * whether it is picked. An empty map yields a bare, unchecked row with the default summary, and
   * no icon, toggle or enabled flag is set on it. Otherwise the row is checked when at least one
   * app is picked.
   */
  public static RestoreChoice buildCloudRestoreChoice(Context context, Map<AppEntry, Boolean> checkStates) {
    if (checkStates.isEmpty()) {
      RestoreChoice emptyChoice = new RestoreChoice(1);
      emptyChoice.label = context.getString(R.string.choice_cloud_title);
      emptyChoice.summary = context.getString(R.string.cloud_summary_default);
      emptyChoice.setChecked(false);
      return emptyChoice;
    }

    Resources resources = context.getResources();
    RestoreChoice choice = new RestoreChoice(1);
    choice.label = context.getString(R.string.choice_cloud_title);
    choice.iconResource = !DeviceFeatures.isLightTheme(context) ?
        R.drawable.ic_third_party_white_24dp : R.drawable.ic_third_party_grey600_24dp;
    choice.enabled = true;
    choice.hasToggle = true;
    int selectedAppCount = SelectionCounts.countSelected(checkStates);
    int totalAppCount = SelectionCounts.countTotal(checkStates);
    choice.setChecked(selectedAppCount > 0);
    // With picks, the size covers only the picked apps; with none, it falls back to the size of
    // every app in the map.
    if (selectedAppCount > 0) {
      choice.lastUpdated = SelectionCounts.selectedSize(checkStates);
    } else {
      choice.lastUpdated = SelectionCounts.totalSize(SelectionCounts.entriesOf(checkStates.keySet()));
    }
    // Both "none picked" and "all picked" show the full count; only a partial pick shows the
    // picked count. Example: 0 or 10 picked of 10 gives the num_selected plural with 10, while 3
    // of 10 gives the part_selected plural with 3.
    if (selectedAppCount == 0 || selectedAppCount == totalAppCount) {
      choice.summaryOn = resources.getQuantityString(R.plurals.cloud_summary_num_selected, totalAppCount, totalAppCount);
    } else {
      choice.summaryOn = resources.getQuantityString(R.plurals.cloud_summary_part_selected, selectedAppCount, selectedAppCount);
    }
    choice.summaryOff = context.getString(R.string.cloud_summary_unselected);
    return choice;
  }

  /**
   * Builds the type 3 contacts row from the device and SIM contact counts. Negative counts are
   * clamped to 0, with a warning, before anything else uses them.
   */
  public static RestoreChoice buildContactsChoice(Context context, int deviceCount, int simCount) {
    if (deviceCount < 0) {
      logger.warning("The given number of device contacts is negative, set it to 0");
      deviceCount = 0;
    }
    if (simCount < 0) {
      logger.warning("The given number of SIM contacts is negative, set it to 0");
      simCount = 0;
    }
    RestoreChoice contactsChoice = new RestoreChoice(3);
    contactsChoice.label = context.getString(R.string.choice_contacts_title);
    contactsChoice.iconResource = true != DeviceFeatures.isLightTheme(context) ?
        R.drawable.ic_contact_white_24dp : R.drawable.ic_persons_24dp;

    Resources resources = context.getResources();
    String countText;
    // One source alone gets its own plural; both sources, or neither, get the combined plural of
    // the sum. Example: device 0 and SIM 4 uses the SIM plural with 4, device 6 and SIM 4 uses the
    // combined plural with 10, and both 0 uses the combined plural with 0.
    if (simCount > 0 && deviceCount == 0) {
      countText = resources.getQuantityString(R.plurals.contacts_sim_summary, simCount, simCount);
    } else if (simCount == 0 && deviceCount > 0) {
      countText = resources.getQuantityString(R.plurals.contacts_phone_summary, deviceCount, deviceCount);
    } else {
      int total = deviceCount + simCount;
      countText = resources.getQuantityString(R.plurals.contacts_summary, total, total);
    }

    // With any contacts, the row becomes a toggle whose checked state comes from RestoreState for
    // type 3 and whose text switches between the count and the excluded text. With none, it shows
    // the count as fixed text and is unchecked, and neither toggle nor enabled is set.
    if (deviceCount != 0 || simCount != 0) {
      contactsChoice.summaryOn = countText;
      contactsChoice.summaryOff = context.getString(R.string.contact_restore_excluded_text);
      contactsChoice.setChecked(RestoreState.getInstance().isEnabled(3));
      contactsChoice.hasToggle = true;
      contactsChoice.enabled = true;
    } else {
      contactsChoice.summary = countText;
      contactsChoice.setChecked(false);
    }
    // The size is the clamped total times the flag value; for example, 6 + 4 contacts with a flag
    // of 500 gives 5000.
    contactsChoice.lastUpdated =
        (deviceCount + simCount) * FeatureFlags.estimatedContactBytes.get();
    return contactsChoice;
  }

  /**
   * Creates a toggleable, enabled row of the given type, checked as RestoreState reports for that
   * type. Callers fill in the label, icon, summary and size.
   */
  public static RestoreChoice buildSimpleChoice(int type) {
    RestoreChoice choice = new RestoreChoice(type);
    choice.setChecked(RestoreState.getInstance().isEnabled(type));
    choice.hasToggle = true;
    choice.enabled = true;
    return choice;
  }

  /**
   * Turns storage usage records into one row per category: type 2 for packages in the first media
   * set, 4 for the second, 5 for the third, and, when includeRestored is set, 8 for the
   * com.google.android.gms package. A package found in several sets adds its size to each matching
   * row.
   */
  public static List<RestoreChoice> buildStorageChoices(
      Context context, List<StorageUsage> storageUsages, boolean includeRestored) {
    // Rows are keyed by type, so repeated packages fold into one row. SparseArray keeps its keys
    // sorted, so the returned list runs in ascending type order (2, 4, 5, 8) whatever the input
    // order.
    SparseArray<RestoreChoice> choices = new SparseArray<>();
    for (StorageUsage usage : storageUsages) {
      // Widening the first operand makes this a long addition, so the two byte counts are summed
      // without wrapping at the int range.
      long totalSize = ((long) usage.firstBytes) + usage.secondBytes;
      // A record totaling zero bytes or less neither creates nor grows a row, so an empty or
      // all-zero input returns an empty list.
      if (totalSize > 0) {
        if (MediaCategories.firstPackages.contains(usage.packageName)) {
          RestoreChoice photosAndVideosChoice = choices.get(2);
          if (photosAndVideosChoice == null) {
            photosAndVideosChoice = buildSimpleChoice(2);
            // A new row's size starts at 0 so that the additions below give the exact sum over the
            // matching records; the same holds for the apps and music rows.
            photosAndVideosChoice.lastUpdated = 0L;
            photosAndVideosChoice.label = context.getString(R.string.choice_photos_and_videos_title);
            photosAndVideosChoice.iconResource = !DeviceFeatures.isLightTheme(context)
                ? R.drawable.ic_photo_white_24dp : R.drawable.ic_photo_grey600_24dp;
            photosAndVideosChoice.setSummaryText("");
          }
          // Example: two photo-package records of 300 and 700 bytes leave this row at 1000. The
          // put is needed the first time; later puts store the same object again.
          photosAndVideosChoice.lastUpdated += totalSize;
          choices.put(2, photosAndVideosChoice);
        }

        if (MediaCategories.secondPackages.contains(usage.packageName)) {
          RestoreChoice appsChoice = choices.get(4);
          if (appsChoice == null) {
            appsChoice = buildSimpleChoice(4);
            appsChoice.lastUpdated = 0L;
            appsChoice.label = context.getString(R.string.choice_apps_title);
            appsChoice.iconResource = !DeviceFeatures.isLightTheme(context)
                ? R.drawable.ic_apps_white_24dp : R.drawable.ic_apps_grey600_24dp;
            appsChoice.setSummaryText(context.getString(R.string.restore_install_summary));
          }
          appsChoice.lastUpdated += totalSize;
          choices.put(4, appsChoice);
        }

        if (MediaCategories.thirdPackages.contains(usage.packageName)) {
          RestoreChoice musicChoice = choices.get(5);
          if (musicChoice == null) {
            musicChoice = buildSimpleChoice(5);
            musicChoice.lastUpdated = 0L;
            musicChoice.label = context.getString(R.string.choice_music_title);
            musicChoice.iconResource = !DeviceFeatures.isLightTheme(context)
                ? R.drawable.ic_music_white_24dp : R.drawable.ic_music_grey600_24dp;
            musicChoice.setSummaryText("");
          }
          musicChoice.lastUpdated += totalSize;
          choices.put(5, musicChoice);
        }

        // Unlike the other categories, this row is rebuilt on each matching record and its size is
        // assigned, not added, so with several such records the last one's size wins.
        if (includeRestored && "com.google.android.gms".equals(usage.packageName)) {
          RestoreChoice restoredAppsChoice = buildSimpleChoice(8);
          restoredAppsChoice.lastUpdated = totalSize;
          restoredAppsChoice.label = context.getString(R.string.restored_apps_title);
          restoredAppsChoice.iconResource = !DeviceFeatures.isLightTheme(context)
              ? R.drawable.ic_contact_white_24dp : R.drawable.ic_persons_24dp;
          restoredAppsChoice.setSummaryText(context.getString(R.string.restored_apps_summary));
          choices.put(8, restoredAppsChoice);
        }
      }
    }

    // Copies the rows out in SparseArray index order, which is ascending type.
    List<RestoreChoice> result = new ArrayList<>();
    for (int i = 0; i < choices.size(); ++i) {
      result.add(choices.valueAt(i));
    }
    return result;
  }
}
