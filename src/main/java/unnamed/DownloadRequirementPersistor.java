/*
 * Merges chosen download flavors into comma-separated lists kept in two secure settings. Each save
 * reads the current value, splits it into a set, adds the names of chosen flavors that map to a
 * required package, and writes the joined set back. Names already stored are therefore never
 * removed by these methods. Only MMS_ATTACHMENTS can map, and only when the configured package
 * list contains the one package checked below.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Persists the backup data download selections per flavor to Settings.Secure. A flavor is only
 * added when a package that supports it is listed.
 */
public final class DownloadRequirementPersistor {

  /**
   * Records flavors to download. With that package configured and MMS_ATTACHMENTS chosen, a stored
   * value of A becomes the two names A and MMS_ATTACHMENTS, joined in HashSet order.
   */
  public static void saveDownloadFlavors(
      Context context, ImmutableList<BackupConfig> selectedDownloadFlavors) {

    String newFlavorValue =
        joinFlavors(
            computeSelectedFlavors(
                Settings.Secure.getString(
                    context.getContentResolver(), "custom_backup_data_download_selections"),
                selectedDownloadFlavors));
    logger.debug("Download data for flavors: %s", newFlavorValue);
    Settings.Secure.putString(
        context.getContentResolver(), "custom_backup_data_download_selections", newFlavorValue);
  }

  /**
   * Uses the same merge as saveDownloadFlavors, but on the setting for flavors that are
   * unavailable or not chosen.
   */
  public static void saveUnavailableFlavors(
      Context context, ImmutableList<BackupConfig> unavailableOrUnselectedDownloadFlavors) {

    String newFlavorValue =
        joinFlavors(
            computeSelectedFlavors(
                Settings.Secure.getString(
                    context.getContentResolver(),
                    "custom_backup_data_download_unavailable_or_unselected"),
                unavailableOrUnselectedDownloadFlavors));
    logger.debug("Do not download data for flavors: %s", newFlavorValue);
    Settings.Secure.putString(
        context.getContentResolver(),
        "custom_backup_data_download_unavailable_or_unselected",
        newFlavorValue);
  }

  // Returns a comma separated list of flavor strings
  private static String joinFlavors(Set<String> flavors) {
    // Puts a comma only between names, so an empty set gives an empty string and one name gives
    // that name alone.
    StringBuilder builder = new StringBuilder();
    Iterator<String> iterator = flavors.iterator();
    if (iterator.hasNext()) {
      while (true) {
        builder.append(iterator.next());
        if (!iterator.hasNext()) {
          break;
        }
        builder.append(',');
      }
    }
    return builder.toString();
  }

  private static Set<String> computeSelectedFlavors(
      String previousFlavors, ImmutableList<BackupConfig> selectedDownloadFlavors) {
    List<String> packages = ProviderHolder.instance.load().config().packages;
    EnumMap<BackupConfig, String> requiredPackage = new EnumMap<>(BackupConfig.class);
    if (packages.contains("com.google.android.gms")) {
      requiredPackage.put(BackupConfig.MMS_ATTACHMENTS, "com.google.android.gms");
    }
    Set<String> selection;
    // A missing setting starts from an empty set.
    if (previousFlavors == null) {
      logger.debug("No flavors set in secure setting");
      selection = new HashSet<>();
    } else {
      int flags = StringSanitizer.DEFAULT_FLAGS;
      DelimiterPattern delimiter = new PatternDelimiter(Pattern.compile(","));
      // The split pattern must not match the empty string, which the comma pattern satisfies.
      Checks.checkArgument(
          !((Matcher) delimiter.matcher("").matcher).matches(),
          "The pattern may not match the empty string: %s",
          delimiter);
      Iterator<String> previousFlavorsSplit =
          new StringSplitter(new SplitterStrategy(delimiter, 2))
              .build()
              .split(previousFlavors)
              .iterator();
      selection = CollectionUtils.newHashSet();
      ListUtils.addAll(selection, previousFlavorsSplit);
      logger.debug("Flavors already set in secure setting: %s", selection);
    }
    Set<BackupConfig> requiredPackageFlavors = requiredPackage.keySet();
    // Flavors not in the map are only logged. With the package absent nothing is added, and the
    // stored value is rewritten unchanged apart from order and duplicates.
    for (int i = 0, length = selectedDownloadFlavors.size(); i < length; i++) {
      BackupConfig flavor = selectedDownloadFlavors.get(i);
      if (requiredPackageFlavors.contains(flavor)) {
        logger.debug("Flavor: %s mapped to package: %s", flavor.name(), requiredPackage.get(flavor));
        selection.add(flavor.name());
      } else {
        logger.debug("Flavor: %s not mapped to any package", flavor.name());
      }
    }
    return selection;
  }

  private static final TaggedLogger logger = new TagLogger("DownloadRequirementPersistor");
}
