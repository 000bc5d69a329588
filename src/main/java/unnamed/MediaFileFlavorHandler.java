/*
 * Base class for media restore flavors. addEntry fills a map of pending files keyed by their path
 * with the media or library prefix removed. onManifestUpdate passes each transferred name once to
 * the subclass's handleTransfer, and applyRestoredFile records the output file, sets its
 * modification time and drops the entry from the map. run drains queued post-processing futures
 * when throttling is on, asks the media scanner to scan every restored file, and drops entries
 * that never arrived. It then reports totals and throws if any file failed. Subclasses supply
 * handleTransfer, handleFuture and restoreDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

public abstract class MediaFileFlavorHandler extends AbstractFlavorHandler {
  public static final TaggedLogger log = new TagLogger("IosMigrate", "MediaFlavorHandler");

  /**
   * Keyed by stripped path. Entries leave only through applyRestoredFile, reset or run, so
   * whatever is left at run was never restored.
   */
  public final Map<String, BackupFileEntry> files = new HashMap<>();
  /**
   * Stripped names already given to handleTransfer; shouldSkip also uses this set so those files
   * are not copied again.
   */
  private final Set<String> transferred = new HashSet<>();
  private final Set<String> failed = new HashSet<>();
  /**
   * Absolute paths of written output files; these feed the media scan in run and name collisions
   * in getFile.
   */
  private final Set<String> restored = new HashSet<>();

  /** The device paths that the copy lists first: the flavor's databases and its other files. */
  private final List<String> paths = new ArrayList<>();

  boolean active;
  /**
   * Grows by each added entry's size; run subtracts the sizes of entries that never arrived.
   */
  private long remainingBytes;
  private Integer fileCount;

  final File directory;
  private static final String MEDIA_PREFIX = "/var/mobile/Media";
  private static final String SHARED_MEDIA_PREFIX = "/var/mobile/Library";

  public static String stripMediaPrefix(String path) {
    // Strip the "/var/mobile/Media" or "/var/mobile/Library" prefix from the input to be able to
    // extract the relative path.
    if (path.startsWith(MEDIA_PREFIX)) {
      // "/var/mobile/Media/DCIM/a.jpg" becomes "/DCIM/a.jpg", keeping the leading slash; paths
      // with neither prefix come back unchanged.
      return path.substring(MEDIA_PREFIX.length());
    } else if (path.startsWith(SHARED_MEDIA_PREFIX)) {
      return path.substring(SHARED_MEDIA_PREFIX.length());
    }
    return path;
  }

  public final MemoizedValue<Boolean> throttleEnabled =
      Memoizers.memoize(
          FeatureFlags.iosMediaPostProcessingShouldBeAsync::get);
  /**
   * Filled by subclasses; run drains it only when throttleEnabled is true.
   */
  final Queue<Pair<String, Future<MediaItem>>> pendingFutures = new ArrayDeque<>();
  public final Semaphore semaphore;
  public final ExecutorService executor;
  public final MemoizedValue<Long> delayMillis =
      Memoizers.memoize(
          FeatureFlags.iosPostProcessingTimeoutMillis::get);

  public MediaFileFlavorHandler(
      Context context,
      String deviceId,
      File sharedDir,
      File appDir,
      List<String> databases,
      List<String> privateDomains,
      BackupCallback backupInfo,
      ExecutorService executor) {
    super(context, deviceId, sharedDir, backupInfo, databases, privateDomains);
    paths.addAll(databases);
    paths.addAll(privateDomains);

    // The semaphore exists only when both async post-processing and the size-limit flag are on;
    // otherwise it is null, so users must check for null.
    this.semaphore =
        throttleEnabled.get()
                    && FeatureFlags
                        .iosMediaPostProcessingQueueShouldHaveSizeLimit
                        .get()
            ? new Semaphore(
                FeatureFlags.iosMediaPostProcessingQueueSizeLimit.get())
            : null;

    remainingBytes = 0;
    fileCount = 0;
    directory = Objects.requireNonNull(appDir);
    this.executor = executor;
  }

  public List<String> getPaths() {
    return paths;
  }

  public Map<String, BackupFileEntry> getFileMap() {
    return files;
  }

  /** The files the copy lists for this flavor; the same as getFileMap. */
  public final Map<String, BackupFileEntry> getFileEntries() {
    return getFileMap();
  }

  /** Whether the file at the path is one this flavor still has to copy. */
  public final boolean accepts(String path) {
    return shouldSkip(path);
  }

  public final FrozenList<BackupFileEntry> getDeviceClassName() {
    return FrozenList.copyOf((List<BackupFileEntry>)
        files
            .values()
            .stream()
            .filter(ItemFilter.mediaTypeFilter)
            .collect(Collectors.toList()));
  }

  /**
   * The base version ignores path and always returns the single app directory, creating it if
   * needed; a failure becomes a LockdownException with code 48.
   */
  protected File getDirectory(String path) {
    try {
      ensureDirectory(directory);
      return directory;
    } catch (FileNotFoundException e) {
      throw new LockdownException(
          "Failed to create directory " + directory.getAbsolutePath(), 48);
    }
  }

  public String getMediaPath(String path) {
    // File(parent, child) joins the two even when child starts with a slash: "/DCIM/a.jpg" gives
    // "/var/mobile/Media/DCIM/a.jpg".
    return new File(MEDIA_PREFIX, path).getAbsolutePath();
  }

  protected String getFileName(String path) {
    return new File(path).getName();
  }

  static void ensureDirectory(File dir) throws FileNotFoundException {
    if (!dir.exists() && !dir.mkdirs()) {
      throw new FileNotFoundException(
          new StringBuilder(32).append("Could not create directory ").append(dir.getAbsolutePath()).toString());
    }
  }

  public static Set<String> splitToSet(String data) {
    // Null or empty input gives an empty immutable set. Parts are not trimmed, so "a, b,a" gives
    // {"a", " b"}.
    return !TextUtils.isEmpty(data)
        ? new HashSet<>(Arrays.asList(data.split(",")))
        : Collections.emptySet();
  }

  public abstract void handleFuture(String path, Future<MediaItem> future);

  public abstract void restoreDatabase(Map<String, BackupFileEntry> files);

  static SQLiteDatabase openDatabase(BackupFileEntry file) {
    return SQLiteDatabase.openDatabase(
        file.file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
  }

  public final void restoreDatabases() {
    // With no databases the subclass's restoreDatabase is never called.
    if (databases.isEmpty()) {
      log.error("Database map is null or empty.");
      return;
    }
    restoreDatabase(databases);
  }

  @Override
  public final int getCount() {
    return fileCount;
  }

  @Override
  public final long getTotalSize() {
    // Sums only over the media-type snapshot from getDeviceClassName, not over every entry in
    // files.
    return getDeviceClassName()
        .stream()
        .filter(new RestorePredicate(this, 5))
        .mapToLong(LongExtractor.RESTORE_SIZE)
        .sum();
  }

  @Override
  public File getFile(String path) {
    File file = super.getFile(path);
    if (file != null) {
      return file;
    }
    // When the base has no mapping, the file goes into the app directory under its last path
    // segment, made unique against the files already restored.
    File directory = getDirectory(path);
    String fileName = getFileName(path);
    return MigrateUtil.uniqueFile(new File(directory, fileName), restored);
  }

  public final boolean hasExistingFile(String path) {
    // Callers must pass a key that is present in files, as shouldSkip does after containsKey. Both
    // the entry's relativePath and the key are placed under /var/mobile/Media inside backupDir, so
    // with backupDir "/b" the key "/DCIM/a.jpg" is checked at "/b/var/mobile/Media/DCIM/a.jpg".
    File target =
        new File(backupDir.getAbsolutePath(), getMediaPath(files.get(path).relativePath));
    File outputFile = new File(backupDir.getAbsolutePath(), getMediaPath(path));
    return target.exists() || outputFile.exists()
        ? true
        : false;
  }

  @Override
  public final List<BackupRecord> getRecords() {
    List<BackupRecord> result = new ArrayList<>();
    int i = 0;
    for (Map.Entry<String, BackupFileEntry> entry : files.entrySet()) {
      // Adding files:
      // Key: string
      // File Size: long
      BackupRecord.Builder builder = BackupRecord.newBuilder();

      // Record keys are the iteration index 0, 1, 2 and so on, in HashMap order; the file's
      // identity goes into the sync token instead.
      String str = Integer.toString(i);
      builder.setKey(str);

      long j = entry.getValue().size;
      builder.setSize(j);

      // Creating sync state and add it to the records:
      // Token: string
      // TimeStamp: long
      SyncState.Builder syncState = SyncState.newBuilder();

      String string1 = entry.getValue().relativePath;
      syncState.setToken(string1);

      // A missing modification date is recorded as time 0.
      long time = entry.getValue().modificationDate == null ? 0 : entry.getValue().modificationDate.getTime();
      syncState.setLastSyncTime(time);

      SyncState backupSyncState = syncState.build();
      builder.setSyncState(backupSyncState);

      result.add(builder.build());
      ++i;
    }
    return result;
  }

  @Override
  protected final boolean shouldSkip(String path) {
    // For example, a known entry of size 0 is never copied, and neither is one whose output
    // already exists.
    path = stripMediaPrefix(path);
    // Only known, non-empty entries that were not transferred yet and are not already on disk.
    return files.containsKey(path)
        && files.get(path).size > 0
        && !transferred.contains(path)
        && !hasExistingFile(path);
  }

  @Override
  public final void reset() {
    super.reset();
    files.clear();
    transferred.clear();
    failed.clear();
    restored.clear();
    remainingBytes = 0;
    fileCount = 0;
    active = false;
  }

  @Override
  public void decryptPendingFiles() {
    super.decryptPendingFiles();
    if (log.isLoggable(Log.DEBUG)) {
      log.debug("(%s) Files to restore:", deviceId);
      for (Map.Entry<String, BackupFileEntry> entry : files.entrySet()) {
        log.debug(" %s %s", entry.getKey(), entry.getValue());
      }
    }
  }

  @Override
  public final void onEntry(String path) {
    path = stripMediaPrefix(path);
    // Only paths this flavor is tracking are marked failed; any other path is ignored.
    if (files.containsKey(path)) {
      failed.add(path);
    }
  }

  @Override
  public final void onManifestUpdate(MediaItem item) {
    String name = stripMediaPrefix((String) item.path);
    // A repeat notification for the same stripped name is dropped, so handleTransfer runs at most
    // once per name.
    if (transferred.contains(name)) {
      log.debug("Ignoring onItemTransferred() for %s as it has already been called", name);
      return;
    }
    transferred.add(name);
    handleTransfer(item);
  }

  public abstract void handleTransfer(MediaItem item);

  final void applyRestoredFile(MediaItem item) {
    String path = (String) item.path;

    // Database files return here: they are not counted, not added to restored and not removed from
    // files.
    if (isExpectedDatabase(path)) {
      return;
    }

    setFlavorCounter(1);
    backupInfo.onItemRestored(deviceId, item.size);
    restored.add(((File) item.file).getAbsolutePath());
    log.verbose("Restored File %s to %s", item.path, ((File) item.file).getAbsolutePath());
    path = stripMediaPrefix(path);
    BackupFileEntry entry = files.get(path);
    if (entry != null && entry.modificationDate != null) {
      // Only positive times are applied; failing to set the time is logged, and the file still
      // counts as restored.
      if (entry.modificationDate.getTime() > 0
          && !((File) item.file).setLastModified(entry.modificationDate.getTime())) {
        log.warning("Failed to set last modified for %s", path);
      }
    }
    // The file is restored; it is neither pending nor failed anymore
    failed.remove(path);
    // Removing the entry here is what keeps the file from being counted as missing in run.
    files.remove(path);
  }

  @Override
  public final boolean isPendingTransfer() {
    return prepared;
  }

  @Override
  public final void run() {
    if (throttleEnabled.get()) {
      // Futures are handled in the order they were queued, before the scan, so their files can
      // reach restored in time.
      while (!pendingFutures.isEmpty()) {
        Pair<String, Future<MediaItem>> item = pendingFutures.poll();
        handleFuture(item.first, item.second);
      }
    }
    log.info("%s, Files restored %d", deviceId, restored.size());
    String[] arr = new String[restored.size()];
    // Null MIME types and a null callback let the scanner infer the types and report nothing back.
    MediaScannerConnection.scanFile(context, restored.toArray(arr), null, null);

    long newFileSizes = 0;
    int newFileCount = 0;
    for (BackupFileEntry entry : files.values()) {
      // Failed entries of size 0 were never meant to be copied, so they are excluded from the
      // reported totals: a failed empty entry with originalSize 500 adds 1 to newFileCount and 500
      // to newFileSizes.
      if (failed.contains(entry.relativePath) && entry.size == 0) {
        newFileCount++;
        newFileSizes += entry.originalSize;
      }
    }
    log.info("%s Files ignored %d", deviceId, newFileCount);
    if (!files.isEmpty()) {
      // After removing failed keys, what remains neither arrived nor failed. For example, with
      // fileCount 10 and two leftovers of 100 and 200 bytes, fileCount becomes 8 and
      // remainingBytes drops by 300.
      files.keySet().removeAll(failed);
      if (!files.isEmpty()) {
        // Some files were declared to be restored, but maybe they didn't exist (the count
        // forecasted in indexing was not 100% accurate).
        // Forget about them. They are dropped.
        fileCount -= files.size();
        for (BackupFileEntry entry : files.values()) {
          remainingBytes -= entry.size;
        }
        updateFlavorCounter(getCount());
        log.warning("(%s) got %d extra files in indexing that didn't exist", deviceId,
            files.size());
        if (log.isLoggable(Log.DEBUG)) {
          log.debug("(%s) Files that didn't exist (should be 0): %d", deviceId, files.size());
          for (Map.Entry<String, BackupFileEntry> entry : files.entrySet()) {
            log.debug(" %s %s", entry.getKey(), entry.getValue());
          }
        }
      }
    }

    // Totals are reported before the failure check below, so they are sent even when run goes on
    // to throw.
    backupInfo.setRestoreTotals(deviceId, getCount() - newFileCount, remainingBytes - newFileSizes);

    // Log all the files that failed to restore if failed files is not empty.
    if (!failed.isEmpty()) {
      log.warning("(%s) Files that failed to restore: %d", deviceId, failed.size());
      if (log.isLoggable(Log.DEBUG)) {
        log.debug("(%s) Files that failed to restore:", deviceId);
        for (String file : failed) {
          log.debug(" %s", file);
        }
      }
      // Any failed file makes run throw with code 3 after the scan and the totals report.
      throw new MuxRuntimeException(
          new StringBuilder(44)
              .append(deviceId)
              .append(" not fully restored. Items left: ")
              .append(failed.size()).toString(),
          3);
    }
  }

  @Override
  public final boolean addEntry(
      String domain, String path, long size, boolean restoredEffective, Date modificationDate) {
    // A path the base handler accepts, such as a database or private-domain file, is not added to
    // the media map.
    if (super.addEntry(domain, path, size, restoredEffective, modificationDate)) {
      return true;
    }
    // A duplicate stripped path or an expected database returns false and leaves the counters
    // unchanged.
    if (files.containsKey(stripMediaPrefix(path)) || isExpectedDatabase(stripMediaPrefix(path))) {
      log.debug("Skipped file: %s (%s, %d)", path, domain, size);
      return false;
    }
    BackupFileEntry entry =
        new BackupFileEntry(domain, path, null, size, restoredEffective, modificationDate);
    files.put(stripMediaPrefix(path), entry);
    // fileCount always equals the map size right after an add, while remainingBytes keeps a
    // running sum of sizes.
    fileCount = files.size();
    remainingBytes += size;
    log.debug("(%s)File added: %s (%s, %d) %b", deviceId, path, domain, size, restoredEffective);
    return true;
  }

  @Override
  public boolean isKnownFile(String path) {
    if (super.isKnownFile(path)) {
      return true;
    }
    path = stripMediaPrefix(path);
    // A path is also known when its stripped form is still pending in files, so restored entries
    // stop being known here.
    return files.containsKey(path);
  }
}
