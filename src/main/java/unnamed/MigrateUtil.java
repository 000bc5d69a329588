package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Static utility methods used by the migration code. */
public final class MigrateUtil {
  private static final TaggedLogger LOG = new TagLogger("MigrateUtil");

  /**
   * @return the next progress value, capped at 99 when {@code step} is set and at 149 otherwise.
   */
  public static int nextProgressStep(int currentProgress, boolean step) {
    // For example, 80 gives 99 with step set and 149 without it, and 10 gives 60 and 110.
    if (step) {
      return Math.min(currentProgress + 50, 99);
    } else {
      return Math.min(currentProgress + 100, 149);
    }
  }

  /**
   * Gets virtual free storage space: real available data storage plus the received bytes minus
   * the reserved space, scaled by a configured factor.
   *
   * <p>Note: This does not include the space on the SD card, if any.
   *
   * @param receivedBytes the total size (bytes) of restored files received. Pass in 0 for estimated virtual free space.
   * @return virtual free storage available in bytes.
   */
  /**
   * The metrics error code of a protocol error code. A cancel (9) that came from the other device
   * counts as a cancel by the source (5); every other code is kept as it is.
   */
  public static int mapError(int code, boolean fromThisDevice) {
    return code == 9 && !fromThisDevice ? 5 : code;
  }

  public static long estimateFreeBytes(long receivedBytes) {
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    // The reserve is subtracted before the scale factor is applied, so the result can be negative
    // when little space is free.
    long availableBytes = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()
      + receivedBytes - FeatureFlags.reservedBytesForD2d.get();
    return (long) (availableBytes * FeatureGate.instance.get().value());
  }

  /**
   * Gets virtual free storage space without any received bytes.
   *
   * <p>Note: This does not include the space on the SD card, if any.
   *
   * @return available storage in bytes.
   */
  public static long estimateFreeBytesNow() {
    return estimateFreeBytes(0);
  }

  /**
   * Return java timestamp from apple timestamp.
   */
  public static long toAppleEpochMillis(long timestamp, TimeUnit timeUnit) {
    // 978307200000 ms is the 2001-01-01 UTC Cocoa reference date counted from the Unix epoch. For
    // example, 0 seconds gives 978307200000.
    return timeUnit.toMillis(timestamp) + 978307200000L;
  }

  /**
   * Returns a file whose path is not in {@code usedFilePaths}. If the path is already used, then
   * "_n" is appended to the file name. For example:
   * ... file.txt
   * ... file_1.txt
   * ... file_2.txt
   *
   * @return a valid unique file of a given path and file name.
   */
  public static File uniqueFile(File file, Set<String> usedFilePaths) {
    String path = file.getAbsolutePath();
    // The extension is lowercased, so a renamed path can differ in case from the original, as with
    // "a.TXT" becoming "a_1.txt".
    String filename = path.substring(0, path.length() - extensionOf(path).length());
    String extension = extensionOf(path);

    int count = 1;
    // Suffixes start at _1 and increase until an unused path is found.
    while (usedFilePaths.contains(path)) {
      path = String.format(Locale.ENGLISH, "%s_%d%s", filename, count, extension);
      count++;
    }

    return new File(path);
  }

  /**
   * Gets temporary file directory.
   */
  public static File tempFile(Context context, String filename) {
    return new File(ThreadChecks.getTempDir(context), filename);
  }

  /**
   * Gets the extension of a file, or empty string if there is no extension.
   *
   * @return the file extension, or empty string for files with no extension.
   */
  public static String extensionOf(String filename) {
    // A dot inside a directory name also counts, so "/a.b/c" gives ".b/c".
    int i = filename.lastIndexOf('.');
    return i == -1 ? "" : filename.substring(i).toLowerCase();
  }

  /**
   * Returns the root directory of a file by climbing up.
   */
  public static String rootOf(String filename) {
    File prevFile = new File(filename);
    File currFile = new File(filename);
    while (currFile.getParentFile() != null) {
      prevFile = currFile;
      currFile = currFile.getParentFile();
    }
    // For absolute paths the topmost file has an empty name, so the child one level below it is
    // returned instead.
    if (TextUtils.isEmpty(currFile.getName())) {
      return prevFile.getPath();
    }
    return currFile.getPath();
  }

  /**
   * Deep copies a saved transfer list so any changes do not affect the saved states, or vice
   * versa.
   */
  public static List<RestoreChoice2> copyItems(List<RestoreChoice2> items) {
    List<RestoreChoice2> copy = new ArrayList<>(items.size());
    for (RestoreChoice2 item : items) {
      // Only the category, selected and expanded fields are copied, and the second constructor
      // argument is always null.
      RestoreChoice2 chosenItem = new RestoreChoice2(item.category, null);
      chosenItem.selected = item.selected;
      chosenItem.expanded = item.expanded;
      copy.add(chosenItem);
    }
    return copy;
  }

  /**
   * Converts a comma-separated list into a set of strings, or an empty set.
   */
  public static Set<String> splitToSet(String s) {
    if (!TextUtils.isEmpty(s)) {
      return new HashSet<>(Arrays.asList(s.split(",")));
    } else {
      return Collections.emptySet();
    }
  }

  /**
   * Copies data from output stream from {@code in} to {@code out}.
   *
   * @throws IOException if failure during reading from {@code in} or writing to {@code out}.
   */
  public static void copyStream(InputStream in, OutputStream out)
      throws IOException {
    Closeables.copy(in, out, true, 1024 * 1024);
  }

  public static void deleteLeftovers(Context context) {
    final File preservedFilesDir =
        new File(context.getFilesDir(), "migrate_preserved_files");

    LOG.verbose("Deleting preserved dir: %s", preservedFilesDir.getAbsolutePath());
    ThreadChecks.deleteRecursively(preservedFilesDir);

    final File publicDir = new File(context.getFilesDir(), "public");
    LOG.verbose("Deleting public dir: %s", publicDir.getAbsolutePath());
    ThreadChecks.deleteRecursively(publicDir);
  }

  public static void clearTempDir(Context context) {
    try {
      File tempDir = ThreadChecks.getTempDir(context);
      LOG.verbose("Clearing migrate temp dir: %s", tempDir.getAbsolutePath());
      ThreadChecks.deleteRecursively(tempDir);
    } catch (TempDirException e) {
      LOG.errorWithThrowable("Couldn't clear temp directory", e);
    }
  }

  public static void deleteFile(String filePath) {
    File file = new File(filePath);
    if (file.exists()) {
      // delete() returns false on failure. There is nothing more we can do.
      // ignore return value to suppress Android lint warnings.
      file.delete();
    }
  }

  /**
   * Moves a file, by renaming it and if that fails, copies and deleting the original.
   *
   * @throws IOException if the fallback copy fails
   */
  public static void moveFile(File fromFile, File toFile) throws IOException {
    try {
      // Rename failures fall through to copying. A false return from renameTo also falls through,
      // without logging.
      try {
        if (toFile.exists()) {
          // delete() returns false on failure. There is nothing more we can do.
          // ignore return value to suppress Android lint warnings.
          toFile.delete();
        }
      } catch (SecurityException e) {
        throw new IOException("Failed deleting destination.", e);
      }

      try {
        if (fromFile.renameTo(toFile)) {
          return;
        }
      } catch (SecurityException e) {
        throw new IOException("Failed renaming file.", e);
      }
    } catch (IOException e) {
      LOG.warning("Not able to rename file. Will try to copy instead.");
    }

    // Fall back to copy and delete.
    copyFile(fromFile, toFile);
    // delete() returns false on failure. There is nothing more we can do.
    // ignore return value to suppress Android lint warnings.
    fromFile.delete();
  }

  /**
   * Preserves a copy of the specified file in the app-internal migrate_preserved_files/ dir on
   * debug builds.
   */
  public static void preserveFile(Context context, File file, String filename) {
    if (!isDebugBuild()) {
      return;
    }

    LOG.info("Preserving file %s (%s)", file.getAbsolutePath(), filename);
    final File preservedFiles =
        new File(context.getFilesDir(), "migrate_preserved_files");
    File preservedFile = new File(preservedFiles, filename);
    preservedFile.getParentFile().mkdirs();
    try {
      copyFile(file, preservedFile);
    } catch (IOException e) {
      LOG.warningWithCause("Failed preserving file", e);
    }
  }

  /** Checks whether the source device model is in the list (blacklist or whitelist). */
  public static boolean isSourceDeviceAllowed(String sourceDeviceModel, boolean iosMigration) {
    // A null model is always rejected, even when both lists are empty.
    if (sourceDeviceModel == null) {
      return false;
    }

    Flag<String> flag =
        iosMigration
            ? FeatureFlags.d2dIosDeviceWhitelist
            : FeatureFlags.d2dSourceDeviceWhitelist;
    // A non-empty whitelist decides the result by itself, and the blacklist is consulted only when
    // the whitelist is empty.
    Set<String> whitelist = parseFilterList(flag.get());
    if (!whitelist.isEmpty()) {
      LOG.verbose("Whitelist is not empty. Checking if source device model is in the whitelist.");
      return matchesFilter(sourceDeviceModel, whitelist, iosMigration);
    }
    LOG.verbose("Whitelist is empty. Checking if source device model is in the blacklist.");
    flag =
        iosMigration
            ? FeatureFlags.d2dIosDeviceBlacklist
            : FeatureFlags.d2dSourceDeviceBlacklist;
    Set<String> blacklist = parseFilterList(flag.get());
    return !matchesFilter(sourceDeviceModel, blacklist, iosMigration);
  }

  private static Set<String> parseFilterList(String filterString) {
    Set<String> filterList = new HashSet<>(Arrays.asList(filterString.split(";")));
    // Splitting on ';' can produce empty entries, for example from an empty flag value, so those
    // are removed.
    filterList.remove("");
    LOG.verbose("Source device filter list is initialized with %d elements", filterList.size());
    return filterList;
  }

  /**
   * Returns true if this is a userdebug or eng build.
   */
  public static boolean isDebugBuild() {
    return  "userdebug".equals(Build.TYPE) || "eng".equals(Build.TYPE);
  }

  /** Returns MMS attachment records from backup entries. */
  public static List<BackupRecord> getMmsAttachments(BackupEntryList entryList) {
    for (BackupEntry entry : entryList.entries) {
      BackupItem item = entry.item != null ? entry.item : BackupItem.DEFAULT_INSTANCE;

      if (item.name.equals("mms_attachments")) {
        return entry.records;
      }
    }
    return ImmutableList.of();
  }

  public static boolean hasBalloonBundleColumn(SQLiteDatabase srcDb) {
    // LIMIT 0 reads only the column names and returns no rows.
    String query = String.format("SELECT * FROM %s LIMIT 0", "message");
    Cursor cursor = srcDb.rawQuery(query, null /*selectionArgs*/);
    try {
      return Arrays.asList(cursor.getColumnNames()).contains("balloon_bundle_id");
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /** Copies a file. */
  private static void copyFile(File fromFile, File toFile) throws IOException {
    try (InputStream is = new FileInputStream(fromFile);
        OutputStream os = new FileOutputStream(toFile)) {
      copyStream(is, os);
    }
  }

  /** Checks if the source device model is in the list. */
  private static boolean matchesFilter(
      String sourceDeviceModel, Set<String> filterList, boolean iosMigration) {
    // the device model returned by iOS may contain URL-encoded characters
    if (iosMigration) {
      // iOS identifiers are matched item by item on ':'. Filter items beyond the device's item
      // count are ignored, so a longer filter can still match as a prefix.
      String[] deviceModelItems = sourceDeviceModel.split(":");

      try {
        // Decode every item of the device identifier.
        for (int i = 0; i < deviceModelItems.length; ++i) {
          deviceModelItems[i] =
              URLDecoder.decode(deviceModelItems[i], TextEncodings.DEFAULT_CHARSET.name());
        }
      } catch (UnsupportedEncodingException e) {
        LOG.error("Exception decoding the device identifier item: %s", e.getMessage());
        return false;
      }

      for (String filter : filterList) {
        try {
          String[] filterItems = filter.split(":");
          // A filter with fewer items than the identifier cannot cover every item, so it is
          // skipped.
          if (filterItems.length < deviceModelItems.length) {
            LOG.warning("Filter string too short, ignoring");
            continue;
          }

          boolean match = true;
          for (int i = 0; i < deviceModelItems.length; ++i) {
            String decodedFilterItem =
                URLDecoder.decode(filterItems[i], TextEncodings.DEFAULT_CHARSET.name());
            // Every item of the device identifier has to match.
            if (!deviceModelItems[i].equals(decodedFilterItem)) {
              match = false;
              break;
            }
          }

          if (match) {
            return true;
          }
        } catch (UnsupportedEncodingException e) {
          LOG.error("Exception decoding the blacklist/whitelist item: %s", e.getMessage());
        }
      }
      return false;
    } else {
      for (String filter : filterList) {
        try {
          String decodedFilter =
              URLDecoder.decode(filter, TextEncodings.DEFAULT_CHARSET.name());
          if (sourceDeviceModel.equals(decodedFilter)) {
            LOG.verbose("Source device model is in the list");
            return true;
          }
        } catch (UnsupportedEncodingException e) {
          LOG.error("Exception decoding the blacklist/whitelist item: %s", e.getMessage());
        }
      }
    }

    LOG.verbose("Source device model is not in the list");
    return false;
  }

  /** Returns the appropriate time unit for a timestamp value. */
  public static TimeUnit timeUnitFor(long timestamp) {
    // Values of at least 10^15 are read as nanoseconds and anything smaller as seconds.
    return timestamp >= 1000000000000000L ? TimeUnit.NANOSECONDS : TimeUnit.SECONDS;
  }
}
