package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Restore the font size from the iOS UIKit plist.
 *
 * <p>
 * Each iOS text size category is mapped to a fixed Android font scale.
 */
public final class IosFontSizeRestorer extends AbstractFlavorHandler {

  /** Path to IosUIKit plist from root of ios backup. */
  private static final String UIKIT_PATH = "/var/mobile/Library/Preferences/com.apple.UIKit.plist";

  /**
   * Logger for this restorer, tagged under the shared migration tag so its lines group with the
   * other restorers.
   */
  private static final TaggedLogger log =
      new TagLogger("IosMigrate", "FontSizeRestore");

  // Map provides a scale used for font size.
  // Multiple keys map onto a single value to reduce the total variation of font sizes.
  static final ImmutableMap<String, Float> fontScales =
      ImmutableMap.<String, Float>builder()
          .put("UICTContentSizeCategoryXS", 0.85f)
          .put("UICTContentSizeCategoryS", 0.85f)
          .put("UICTContentSizeCategoryM", 0.85f)
          .put("UICTContentSizeCategoryL", 1.0f)
          .put("UICTContentSizeCategoryXL", 1.15f)
          .put("UICTContentSizeCategoryXXL", 1.3f)
          .put("UICTContentSizeCategoryXXXL", 1.3f)
          .build();

  /**
   * Cached result of loadFontScale; null means not loaded yet, or the category was missing or
   * unknown.
   */
  private Float scale;

  /**
   * Only the UIKit plist is requested from the backup; the second list is left empty.
   */
  public IosFontSizeRestorer(Context context, File sizeFile, BackupCallback listener) {
    super(
        context,
        "ios_font_size",
        sizeFile,
        listener,
        ImmutableList.of(UIKIT_PATH),
        ImmutableList.of());
  }

  /**
   * Load font scale from the iOS UIKit plist file.
   *
   * @return font scale or null if it is missing from the backup
   */
  private final Float loadFontScale() {
    // A null scale is retried on every call, so an unknown or missing category causes a reparse
    // and, for an unknown category, another logged transfer error each time.
    if (scale == null) { // Load once, backup contents remain constant.
      BackupFileEntry source = databases.get(UIKIT_PATH);
      if (source == null || source.file == null) {
        return null;
      }
      File file = source.file;
      try {
        PlistDictionary plist = (PlistDictionary) PlistParser.parse(file);
        PlistStringValue sizePlist =
            (PlistStringValue)
                PlistUtil.get(plist, "UIPreferredContentSizeCategoryName");
        if (sizePlist == null) {
          log.warning("Font size key not found in %s", source.file.getName());
          return null;
        }
        // A category outside the map, such as an accessibility size, yields null rather than a
        // guessed scale.
        scale = fontScales.get(sizePlist.value);
        if (scale == null) {
          // Log the lack of restore and move on
          backupInfo.logTransferError("ios_font_size", 66, 0L);
        }
      } catch (NullPointerException
          | PlistException
          | SAXException
          | ParserConfigurationException
          | ParseException
          | IOException e) {
        // Log the corrupted plist and move on
        backupInfo.logTransferError("ios_font_size", 67, 0L);
        // The scale stays null, so getCount reports 0 and run throws.
        log.errorWithThrowable("Couldn't parse the plist file.", e);
      }
    }
    return scale;
  }

  @Override
  public final int getCount() {
    // Exactly one record when a scale could be read, otherwise none.
    return (loadFontScale() != null) ? 1 : 0;
  }

  @Override
  public final List<BackupRecord> getRecords() {
    // A zero count means databases may lack the entry, so the size lookup below is never reached.
    if (getCount() == 0) {
      return ImmutableList.of();
    }
    return ImmutableList.of(
        (BackupRecord) BackupRecord.DEFAULT_INSTANCE.newBuilder()
            .setKey(deviceId)
            .setSize(databases.get(UIKIT_PATH).size)
            .build());
  }

  /**
   * Clears the cached scale so the next load rereads the plist after a reset.
   */
  @Override
  public final void reset() {
    super.reset();
    scale = null;
  }

  @Override
  public final void run() {
    // With no UIKit entry in the backup the restore is skipped silently; a present but unreadable
    // entry throws below.
    if (!databases.containsKey(UIKIT_PATH)) {
      return;
    }
    Float fontScale = loadFontScale();
    // putFloat returning false counts as a failure just like a missing scale.
    if (fontScale == null
        || !Settings.System.putFloat(context.getContentResolver(), Settings.System.FONT_SCALE,
            fontScale)) {
      backupInfo.logTransferError("ios_font_size", 68, 0L);
      throw new LockdownException("Failed to restore sub setting: " + deviceId, 115);
    }
    // Only reached after the font scale was written.
    backupInfo.recordItemTransfer(deviceId, databases.get(UIKIT_PATH).size);
  }
}
