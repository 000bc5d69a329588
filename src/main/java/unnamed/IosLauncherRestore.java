package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This flavor processes the iOS launcher app layout and prepares it for restore on an Android device.
 */
public final class IosLauncherRestore extends AbstractFlavorHandler {

  /**
   * Launcher app layout (contains the apps organized in pages).
   */
  static final String ICONSTATE_DB_KEY = "/var/mobile/Library/SpringBoard/IconState.plist";
  public Map<String, String> values;
  /**
   * Builds the pages of app icons from a plist array. Folder dictionaries are only included when
   * {@code pageGroupingEnabled} is set.
   *
   * @param plistArray array of iOS icons from the backup plist
   * @return the pages that contain at least one app
   */
  private static ImmutableList<BackupApps> buildPages(PlistArray plistArray, boolean pageGroupingEnabled) {

    ImmutableListBuilder builder = ImmutableList.builder();

    // Plain strings become one-app pages each; dictionaries are folders. Any other item type is
    // skipped silently.
    for (PlistMessage plistLeaf : plistArray.items) {
      if (plistLeaf instanceof PlistStringValue) {
        BackupSnapshot pageBuilder = BackupApps.builder();

        pageBuilder.setApps(ImmutableList.of(((PlistStringValue) plistLeaf).value));
        builder.add(pageBuilder.build());
      } else if (plistLeaf instanceof PlistDictionary) {
        // With grouping off, folders are dropped entirely, so their apps never reach the result.
        if (!pageGroupingEnabled) {
          continue;
        }

        PlistDictionary plistDictionary = (PlistDictionary) plistLeaf;
        BackupSnapshot pageBuilder = BackupApps.builder();
        ImmutableListBuilder pageItemsBuilder = ImmutableList.builder();

        PlistArray iconListsArray = (PlistArray) plistDictionary.get("iconLists");
        // A folder without "iconLists" yields an empty page, which the emptiness check below then
        // drops.
        if (iconListsArray == null) {
          pageBuilder.setApps(ImmutableList.of());
        } else {
          // A missing or non-string display name falls back to the empty string rather than null.
          String primary =
              (plistDictionary.get("displayName") instanceof PlistStringValue)
                  ? ((PlistStringValue) plistDictionary.get("displayName")).value
                  : "";

          for (PlistMessage iconListMessage : iconListsArray.items) {
            if (iconListMessage instanceof PlistArray) {
              PlistArray iconListArray = (PlistArray) iconListMessage;

              // All icon lists of one folder are flattened into a single page; non-string items
              // and null values are skipped.
              for (PlistMessage plistLeaf2 : iconListArray.items) {
                if (plistLeaf2 instanceof PlistStringValue) {
                  String packageName = ((PlistStringValue) plistLeaf2).value;

                  if (packageName != null) {
                    pageItemsBuilder.add(packageName);
                  }
                }
              }
            }
          }

          pageBuilder.first = primary;
          pageBuilder.setApps(pageItemsBuilder.build());
        }

        BackupApps page = pageBuilder.build();
        // Folders with no apps are left out, so every returned folder page holds at least one app.
        if (!page.apps.isEmpty()) {
          builder.add(page);
        }
      }
    }

    return builder.build();
  }

  /**
   * Sums the icons of the given pages.
   *
   * @param pages List of BackupApps
   * @return total icons in the pages
   */
  public static int countIcons(ImmutableList<BackupApps> pages) {
    return pages.stream().mapToInt(SizeExtractor.FROM_ANSWER).sum();
  }

  public static final TaggedLogger LOG = new TagLogger("IosMigrate", "LauncherRestore");
  private ImmutableList<BackupApps> topLevelPages;
  private ImmutableList<ImmutableList<BackupApps>> pageGroups = ImmutableList.of();
  private Integer cachedCount;

  public IosLauncherRestore(
      Context context,
      File backupDir,
      BackupCallback progressListenerHolder) {

    super(context, "ios_launcher", backupDir,
        progressListenerHolder, ImmutableList.of(ICONSTATE_DB_KEY), ImmutableList.of());
  }

  /**
   * Maps each name to the Android package that the app matching gave it (empty for an app without
   * one, which is left out), then drops names already in boxOrder, adding each kept name to it.
   */
  public final ImmutableList<String> filterNames(ImmutableList<String> packageNames,
      List<String> boxOrder) {

    Function<String, String> toAndroid = new DispatchFunction(this, 7);
    Predicate<String> notPlaced = new RestorePredicate(boxOrder, 8);
    return ImmutableList.copyOf(packageNames.stream()
        .map(toAndroid)
        .filter(notPlaced)
        .collect(Collectors.toList()));
  }

  /**
   * @return the number of app icons in the launcher layout, computed once and cached.
   */
  @Override
  public final int getCount() {
    // The count is parsed once; reset() clears it so the next call parses the plist again.
    if (cachedCount == null) {
      BackupFileEntry db = databases.get(ICONSTATE_DB_KEY);
      int count = 0;
      if (db != null) {
        File dbFile = db.file;
        if (dbFile != null) {
          // Parsing also fills topLevelPages and pageGroups, which run() reads afterwards.
          count = parsePlist(dbFile);
        }
      }
      cachedCount = count;
    }
    return cachedCount;
  }

  @Override
  public final List<BackupRecord> getRecords() {
    // getCount() parses on first call, so the record reflects the same plist state that run() will
    // write.
    int count = getCount();
    if (count == 0) {
      return ImmutableList.of();
    }

    BackupRecord.Builder result = BackupRecord.getDefaultInstance().newBuilder();
    result.setKey(deviceId);

    BackupFileEntry entry = databases.get(ICONSTATE_DB_KEY);
    long size = entry != null ? entry.size : 0L;

    result.setSize(size);
    // The timestamp field carries the icon count, not a time.
    result.setTimestamp(count);
    return ImmutableList.of(result.build());
  }

  private int parsePlist(File backupDbFile) {
    int count = 0;
    try {

      PlistDictionary dict = (PlistDictionary) PlistParser.parse(backupDbFile);

      // Below API 30 the dock pages come from FeatureGate flags instead of the plist "buttonBar".
      if (usesLegacyLauncher()) {
        ImmutableListBuilder result = ImmutableList.builder();
        FeatureGate.INSTANCE.get().getFlags().items.forEach(result::add);
        this.topLevelPages = result.build();
      } else {
        // Apps in the iOS dock
        PlistArray topLevel = (PlistArray) dict.get("buttonBar");
        this.topLevelPages =
            (topLevel == null)
                ? ImmutableList.of()
                : buildPages(topLevel, RuntimeFlags.INSTANCE.get().isPageGroupingEnabled());
      }

      // The dock is counted before the pages so a parse failure in the pages still leaves the
      // earlier work done, though count is then returned as 0.
      int topLevelCount = countIcons(this.topLevelPages);

      PlistArray folderLevel = (PlistArray) dict.get("iconLists");
      if (folderLevel != null) {

        ImmutableListBuilder result = ImmutableList.builder();

        for (PlistMessage plistMessage : folderLevel.items) {
          if (plistMessage instanceof PlistArray) {
            // Page folders are always grouped (true), unlike the dock, which follows the runtime
            // flag.
            result.add(buildPages((PlistArray) plistMessage, true));
          }
        }

        this.pageGroups = result.build();
        // Assigning, not adding, here relies on count still being 0 at this point.
        count = this.pageGroups.stream().mapToInt(SizeExtractor.FROM_LIST).sum();
      }
      // Example: 4 dock icons and pages holding 20 and 7 icons give 31.
      count += topLevelCount;
    } catch (IOException | NullPointerException | PlistException | SAXException |
        ParserConfigurationException | ParseException e) {

      // Parse failures, including casts that hit null, are recorded and yield whatever count was
      // reached, usually 0.
      backupInfo.recordError("ios_launcher", 60, 0);
      LOG.errorWithThrowable("Couldn't parse the plist file.", e);
    }

    return count;
  }

  @Override
  public final void reset() {
    super.reset();
    cachedCount = null;
  }

  @Override
  public final void run() {
    if (!databases.containsKey(ICONSTATE_DB_KEY)) {
      return;
    }

    // Write out the intermediate file
    try {
      File outputDir = new File(context.getFilesDir(), "migrate_preserved_files");

      // mkdirs() is only attempted when the directory is missing; failure aborts before any
      // setting or file is written.
      if (!outputDir.isDirectory() && !outputDir.mkdirs()) {
        LOG.error("Can't create the directory %s", outputDir.getAbsolutePath());
        backupInfo.recordError("ios_launcher", 71, 0);
        return;
      }

      // The launcher setting is written before the layout file exists, so it stays set even if
      // writing fails.
      Settings.Secure.putString(context.getContentResolver(), "launcher3.layout.provider",
          "com.google.android.apps.pixelmigrate.provider");

      try (FileOutputStream fs = new FileOutputStream(
          new File(outputDir, "intermediate_launcher_layout"))) {
        DeviceListResponse.Builder deviceListResponse = DeviceListResponse
            .getDefaultInstance()
            .newBuilder();

        DeviceInfoList.Builder topLevelBuilder = DeviceInfoList
            .getDefaultInstance()
            .newBuilder();

        List<String> pkgList = new ArrayList<>();

        // pkgList grows page by page, so an app already on an earlier dock page is left out of
        // later ones; a folder keeps its name.
        this.topLevelPages.forEach(new AnswerAccumulator(this, pkgList, topLevelBuilder, 1));

        DeviceInfoList rootDevice = topLevelBuilder.build();

        deviceListResponse.setHeader(rootDevice);

        DeviceListResponse.Builder deviceListResponseBuilder1 = DeviceListResponse
            .getDefaultInstance()
            .newBuilder();

        // Apps already placed on the top level, left out of the folders
        final List<String> topLevelApps = rootDevice.getAppsList().stream().map(
            DeviceInfo2::getPackagesList
        ).flatMap(List::stream).collect(Collectors.toList());

        // pageGroups stays empty when the plist had no "iconLists", and this loop then adds nothing.
        for (ImmutableList<BackupApps> backupAppsImmutableList: this.pageGroups) {

          DeviceGroup.Builder folderInfoBuilder = DeviceGroup.getDefaultInstance().newBuilder();

          backupAppsImmutableList.forEach(new AnswerAccumulator(this, topLevelApps, folderInfoBuilder, 0));
          deviceListResponseBuilder1.addEntries(folderInfoBuilder.build());
        }

        // Merging appends the folder entries to the response that already holds the dock header.
        deviceListResponse.mergeFrom(deviceListResponseBuilder1.build());

        DeviceListResponse deviceListResponse1 = deviceListResponse.build();
        deviceListResponse1.writeTo(fs);
      }
    } catch (IOException e) {
      LOG.errorWithThrowable("Couldn't write the layout proto data to a file.", e);
      backupInfo.recordError("ios_launcher", 71, 0);
      return;
    }
    // The transfer is recorded only after the layout file was written without an IOException.
    backupInfo.recordTransfer(deviceId,
        databases.get(ICONSTATE_DB_KEY).size);
  }

  /** The same as usesLegacyLauncher: the dock's names are then taken as they are. */
  public static boolean isLegacyIos() {
    return usesLegacyLauncher();
  }

  /** Whether the device runs an Android release below API level 30. */
  public static boolean usesLegacyLauncher() {
    // API level 30 is Android 11.
    return Build.VERSION.SDK_INT < 30;
  }

}
