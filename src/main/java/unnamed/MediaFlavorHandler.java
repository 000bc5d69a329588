package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Flavor handler tailored for media data (photos, music and videos), restored into external
 * storage.
 */
public class MediaFlavorHandler extends BaseFlavorHandler {
  private static final TaggedLogger logger = new TagLogger("MediaFlavorHandler");
  protected final File externalDir;
  protected int restoredCount;
  protected int skippedCount;
  private final Context context;
  private long totalBytes;
  private long skippedBytes;

  public MediaFlavorHandler(Context context) {
    restoredCount = 0;
    skippedCount = 0;
    totalBytes = 0;
    skippedBytes = 0;
    this.context = context;
    externalDir = Environment.getExternalStorageDirectory();
  }

  /**
   * Returns the given entry list with the summaries of supported media flavors cleaned to exclude
   * directories. Entries of other flavors are kept unchanged.
   */
  public static BackupEntryList filterFlavors(BackupEntryList entries) {
    Set<String> supportedFlavors = new HashSet<>();
    supportedFlavors.add("music");
    supportedFlavors.add("photos");
    if (shouldIncludeVideos()) {
      supportedFlavors.add("videos");
    }

    // The copy keeps every field of the list; only its entries are cleared below and rebuilt one
    // by one, so the output order matches the input order.
    ProtoBuilder prunedEntries = (ProtoBuilder) entries.newBuilderForType(5);
    prunedEntries.mergeFrom(entries);
    // A builder that has already produced a message must copy it before mutating, or the built
    // message would change too.
    if (prunedEntries.isBuilt) {
      prunedEntries.copyOnWrite();
      prunedEntries.isBuilt = false;
    }
    ((BackupEntryList) prunedEntries.message).entries = BackupEntryList.emptyProtobufList();
    for (BackupEntry entry : entries.entries) {
      logger.debug(
          "Flavor summary %s has %d items before filter",
          entry.item != null ? entry.item.name : BackupItem.DEFAULT_INSTANCE.name,
          entry.records.size());

      ProtoBuilder prunedEntry = (ProtoBuilder) entry.newBuilderForType(5);
      prunedEntry.mergeFrom(entry);

      BackupItem item =
          ((BackupEntry) prunedEntry.message).item != null
              ? ((BackupEntry) prunedEntry.message).item
              : BackupItem.DEFAULT_INSTANCE;
      // Entries whose flavor name is not in the set are copied through with their records
      // untouched.
      if (supportedFlavors.contains(item.name)) {
        if (prunedEntry.isBuilt) {
          prunedEntry.copyOnWrite();
          prunedEntry.isBuilt = false;
        }
        ((BackupEntry) prunedEntry.message).records = BackupEntry.emptyProtobufList();

        // Records that are parents of other records, or that end with "/", are directories and
        // are skipped.
        List<BackupRecord> originalRecords = entry.records;
        // Every ancestor path of every key is collected, so a record whose key equals some other
        // record's parent is treated as a directory. For keys "a/b/c.jpg" and "a/b", the set holds
        // "a/b" and "a", and the "a/b" record is dropped.
        Set<String> directories = new HashSet<>();
        for (BackupRecord backupRecord : originalRecords) {
          File file = new File(backupRecord.key).getParentFile();
          while (file != null) {
            directories.add(file.getPath());
            file = file.getParentFile();
          }
        }

        List<BackupRecord> validRecords = new ArrayList<>(originalRecords.size());
        for (BackupRecord record : originalRecords) {
          // A key ending in "/" is dropped even when no other record lies below it.
          if (!directories.contains(record.key) && !record.key.endsWith("/")) {
            validRecords.add(record);
          } else {
            logger.warning("%s included in summary, but is a directory.", record.key);
          }
        }
        prunedEntry.setRecords(validRecords);
      }
      prunedEntries.addEntryBuilder(prunedEntry);

      logger.debug(
          "Flavor summary %s has %d items after filter",
          ((BackupEntry) prunedEntry.message).item != null
              ? ((BackupEntry) prunedEntry.message).item.name
              : BackupItem.DEFAULT_INSTANCE.name,
          ((BackupEntry) prunedEntry.message).records.size());
    }

    return (BackupEntryList) prunedEntries.build();
  }

  /**
   * Splits the photo flavor into photos and a separate "videos" flavor category.
   */
  public static BackupEntryList splitVideoFlavor(BackupEntryList entryList) {
    ProtoBuilder newSummary = (ProtoBuilder) entryList.newBuilderForType(5);
    newSummary.mergeFrom(entryList);
    if (newSummary.isBuilt) {
      newSummary.copyOnWrite();
      newSummary.isBuilt = false;
    }
    ((BackupEntryList) newSummary.message).entries = BackupEntryList.emptyProtobufList();

    BackupEntry photosEntry = null;
    for (BackupEntry entry : entryList.entries) {
      String category =
          entry.item != null ? entry.item.name : BackupItem.DEFAULT_INSTANCE.name;
      if (category.equals("photos")) {
        photosEntry = entry;
      } else {
        newSummary.addEntry(entry);
      }
    }

    // With no photos entry, or one with no records, the input is returned as is and the copy built
    // above is discarded.
    if (photosEntry == null || photosEntry.records.size() == 0) {
      return entryList;
    }

    ProtoBuilder videoEntry = BackupEntry.DEFAULT_INSTANCE.newBuilder();
    ProtoBuilder videoItem = BackupItem.DEFAULT_INSTANCE.newBuilder();
    if (videoItem.isBuilt) {
      videoItem.copyOnWrite();
      videoItem.isBuilt = false;
    }
    BackupItem videoItemMessage = (BackupItem) videoItem.message;
    videoItemMessage.bitField0 |= 1;
    videoItemMessage.name = "videos";
    if (videoEntry.isBuilt) {
      videoEntry.copyOnWrite();
      videoEntry.isBuilt = false;
    }
    BackupEntry videoEntryMessage = (BackupEntry) videoEntry.message;
    BackupItem builtVideoItem = (BackupItem) videoItem.build();
    // Fails fast with a NullPointerException if build returned null.
    builtVideoItem.getClass();
    videoEntryMessage.item = builtVideoItem;
    videoEntryMessage.version |= 1;

    ProtoBuilder photosEntryWithoutVideos = (ProtoBuilder) photosEntry.newBuilderForType(5);
    photosEntryWithoutVideos.mergeFrom(photosEntry);
    if (photosEntryWithoutVideos.isBuilt) {
      photosEntryWithoutVideos.copyOnWrite();
      photosEntryWithoutVideos.isBuilt = false;
    }
    ((BackupEntry) photosEntryWithoutVideos.message).records = BackupEntry.emptyProtobufList();

    // Classify videos based on their file extensions.
    HashSet<String> videoFileExtensions =
        new HashSet<>(BackupFeatureConfigProvider.getVideoFileExtensionsProto().extensions);
    // Each photo record goes to exactly one of the two entries, keeping its relative order.
    for (BackupRecord record : photosEntry.records) {
      if (isFileInSet(record, videoFileExtensions)) {
        videoEntry.addRecord(record);
      } else {
        photosEntryWithoutVideos.addRecord(record);
      }
    }

    // Only non-empty entries are added to the summary.
    addFlavorIfNotEmpty(newSummary, photosEntryWithoutVideos);
    addFlavorIfNotEmpty(newSummary, videoEntry);

    return (BackupEntryList) newSummary.build();
  }

  /** Returns whether a file's extension is within a given set. */
  public static boolean isFileInSet(BackupRecord item, Set<String> extensions) {
    // A record whose state is not 100 falls back to the default payload's filename.
    String token = (item.state == 100 ? (SyncState) item.payload : SyncState
        .DEFAULT_INSTANCE).token;
    String extension = MigrateUtil.extensionOf(token);
    // The extension is lowercased with the default locale before lookup, so the configured set is
    // matched as lowercase.
    return extensions.contains(extension.toLowerCase(Locale.getDefault()));
  }

  /** Returns whether to include videos as a media flavor. */
  public static boolean shouldIncludeVideos() {
    BackupFeatureConfig config = BackupFeatureConfigProvider.instance.get();
    return config.isAndroidSeparateVideoAndPictureFlavors() && !FeatureGate.isDisabledOnDevice();
  }

  /**
   * Adds the entry only when it holds at least one record.
   */
  private static void addFlavorIfNotEmpty(
      ProtoBuilder outerBuilder, ProtoBuilder innerBuilder) {
    final int recordCount = ((BackupEntry) innerBuilder.message).records.size();
    if (recordCount > 0) {
      outerBuilder.addEntryBuilder(innerBuilder);
    }
  }

  @Override
  public final int checkItemState(BackupRecord item) {
    SyncState payload =
        (item.state == 100 ? (SyncState) item.payload : SyncState
            .DEFAULT_INSTANCE);
    // Pending items count toward the skipped totals used by reportStats; out-of-bounds items do
    // not.
    if (payload.pending) {
      skippedCount++;
      skippedBytes += item.size;
      return 2;
    }
    File file = getItemFile(item);
    // The filename is joined to external storage without checks, so paths containing ".." must be
    // rejected here by their canonical form.
    if (!isWithinDir(externalDir, file)) {
      logger.warning("Item path is outside of the external storage directory: %s", item.key);
      return 2;
    }
    if (!file.exists()) {
      return 0;
    }
    long actualSize = file.length();
    if (actualSize != item.size) {
      logger.warning("Item exists, but sizes differ: %d != %d", actualSize, item.size);
      return 0;
    }
    logger.debug("Found file with same name and size; skipping restore: %s",
        file.getAbsolutePath());
    return 1;
  }

  @Override
  public final OutputStream openOutputStream(BackupRecord item) throws TransferException {
    try {
      File file = getItemFile(item);
      if (!isWithinDir(externalDir, file)) {
        String key = String.valueOf(item.key);
        throw new TransferException(key.length() != 0 ? "Invalid file name in item: ".concat(key)
            : new String("Invalid file name in item: "));
      }
      // The parent always exists here, since the check above puts the file under the external
      // directory.
      file.getParentFile().mkdirs();
      return new FileOutputStream(file);
    } catch (FileNotFoundException fileNotFoundException) {
      String valueOf = String.valueOf(item.key);
      throw new TransferException(valueOf.length() != 0 ? "Item: ".concat(valueOf) : new String(
          "Item: "), fileNotFoundException);
    }
  }

  @Override
  public final void onTransferError(OutputStream stream, BackupRecord item,
      TransferProgressNode node) {
    String valueOf = String.valueOf(item.key);
    logger.error(valueOf.length() != 0 ? "Transfer error for item: ".concat(valueOf)
        : new String("Transfer error for item: "));
    IoUtil.closeQuietly(stream);
    File file = getItemFile(item);
    // Deletes the partial file only when its path resolves inside external storage.
    if (isWithinDir(externalDir, file)) {
      file.delete();
    }
  }

  @Override
  public final void onTransferComplete(OutputStream stream, BackupRecord item,
      TransferProgressNode node) throws TransferException {
    try {
      stream.close();
      // A negative sync time is treated as absent and leaves the file's modification time
      // unchanged.
      if (FeatureFlags.enableSetLastModifiedDate.get().booleanValue()) {
        long mediaDate = (item.state == 100 ? (SyncState) item.payload :
          SyncState.DEFAULT_INSTANCE).lastSyncTime;
        if (mediaDate >= 0) {
          getItemFile(item).setLastModified(mediaDate);
        }
      }
    } catch (IOException ioException) {
      String absolutePath = getItemFile(item).getAbsolutePath();
      logger.errorWithThrowable("Unable to close file; deleting: %s", ioException, absolutePath);
      // A file that failed to close is deleted so that a truncated copy is not later matched by
      // name and size.
      getItemFile(item).delete();
      String valueOf = String.valueOf(absolutePath);
      throw new TransferException(
          valueOf.length() != 0 ? "Unable to close file: ".concat(valueOf) : new String(
              "Unable to close file: "), ioException);
    }

    // Reached only after a successful close, so the scanner indexes the complete file.
    Uri itemUri = Uri.fromFile(getItemFile(item));
    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
    scanIntent.setData(itemUri);
    context.sendBroadcast(scanIntent);
  }

  @Override
  public void reportStats(final PixelMigrateTransferLogger transferLogger,
      final String flavor) {
    // Stats are recorded only when the transfer announced files; the saved count is the announced
    // file count minus skipped files, for example 10 - 3 = 7.
    if (restoredCount > 0) {
      DeviceSettingsStore instance = DeviceSettingsStore.getInstance(context);
      String name = BackupChoices.getDataFlavorMap().get(flavor).name();
      instance.setFlavorSelected(name);
      int savedRecords = restoredCount - skippedCount;
      instance.setFlavorCount(name, savedRecords);
      transferLogger.recordFlavorStats(flavor, savedRecords, totalBytes - skippedBytes);
    }
  }

  /** Returns whether the given file resolves to a location below the given directory. */
  private static boolean isWithinDir(File dir, File file) {
    try {
      String dirPath = dir.getCanonicalPath();
      // The trailing separator stops a sibling such as "/sdcard0" from matching the prefix
      // "/sdcard". Any IOException during canonicalization counts as outside.
      if (!dirPath.endsWith(File.separator)) {
        dirPath = dirPath + File.separator;
      }
      return file.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      return false;
    }
  }

  /** Returns a file object for the given record item. */
  public File getItemFile(BackupRecord item) {
    return new File(externalDir, (item.state == 100 ? (SyncState) item.payload :
      SyncState.DEFAULT_INSTANCE).token);
  }

  @Override
  public final boolean isPlaceholder(BackupRecord item) {
    // Sizes 0 and 4096 are both treated as placeholder records.
    return item.size == 0 || item.size == 4096;
  }

  @Override
  public final void startTransfer(final int fileCount, final long byteCount) {
    // Resets the counters for a new transfer; checkItemState then adds to the skipped totals.
    restoredCount = fileCount;
    totalBytes = byteCount;
    skippedCount = 0;
    skippedBytes = 0;
  }
}
