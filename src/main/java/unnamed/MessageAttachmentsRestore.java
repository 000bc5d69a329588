/*
 * Reads the iOS messages SQLite database to find attachment files, drops those filtered out by
 * file extension or by coming from app messages, and registers each remaining one that has a
 * positive size as a media entry to restore. restoreDatabase does its work once per instance,
 * guarded by the active flag that its finally block sets. It also counts attachments stored
 * outside the /SMS/ folder for an optional summary. On encrypted sources, file paths are resolved
 * through the decryptor's map, and decryptPendingFiles decrypts each pending file in place.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class MessageAttachmentsRestore extends MediaFileFlavorHandler {
  /** The path to the iOS iMessage database. */
  static final String SMS_DB_KEY = "/var/mobile/Library/SMS/sms.db";
  /** Directory name for the restored message attachments. */
  static final String ATTACHMENTS_DIR_COMPONENT = "message_attachments";

  private static final TaggedLogger LOG =
      new TagLogger("MessageAttachmentsRestore");
  /**
   * The maximum number of unique external attachment paths to keep for the summary.
   */
  private final int attachmentLimit =
      FeatureFlags.maxNumberOfDataFlavorErrorsToLog.get();
  /**
   * getFileName delegates to this resolver to turn a backup path into a file name.
   */
  private final AttachmentResolver decryptor2;
  /**
   * When this set is empty, restoreDatabase keeps attachments of every extension.
   */
  private final Set<String> allowedExtensions;
  /**
   * This takes effect only if the database also has the balloon bundle column.
   */
  private final boolean handleAppMessages;

  /**
   * Holds distinct external paths, at most attachmentLimit of them; externalCount keeps the full
   * count.
   */
  private final Set<String> seenPaths = new HashSet<>();
  private int externalCount = 0;

  public MessageAttachmentsRestore(
      Context context,
      File sourceDir,
      AttachmentResolver attachmentResolver,
      BackupCallback MessageHandler,
      ExecutorService executor,
      byte[] encryptedKey,
      byte[] keyEncryptionKey) {

    // Registers sms.db and its write-ahead log sms.db-wal, and stages files under the temp dir in
    // message_attachments/app_parts.
    super(context, "message_attachments", sourceDir,
        new File(new File(ThreadChecks.getTempDir(context), ATTACHMENTS_DIR_COMPONENT), "app_parts"),
        /* dbPaths= */ ImmutableList.of(SMS_DB_KEY), /* dbRoots= */ ImmutableList.of(
            SMS_DB_KEY + "-wal"),
        MessageHandler, executor);

    Set<String> enabledFileExtensions =
        splitToSet(FeatureFlags.iosPhotoAndVideoEnabledFileExtsCsv.get());
    boolean handleAppMessages = FeatureFlags.iosMessagesHandleApps.get();

    LOG.debug(
        "Created with configuration: handleAppMessages=%b, enabledFileExtensions=%s",
        handleAppMessages, enabledFileExtensions);

    this.decryptor2 = attachmentResolver;
    this.allowedExtensions = enabledFileExtensions;
    this.handleAppMessages = handleAppMessages;
  }

  /**
   * The path to media is: /var/mobile/Library/SMS/Attachments/xx/##/filename For example:
   * /var/mobile/Library/SMS/Attachments/6c/03/at_0_65B37860-E7EA-4392-BA46-281BBA88DA65/IMG_0243.mov
   */
  public static String trimToSmsPath(String uri) {
    // keep the path from "/SMS/" on
    int index = uri.indexOf("/SMS/");
    // For example, "/private/var/mobile/Library/SMS/Attachments/6c/a.jpg" becomes
    // "/SMS/Attachments/6c/a.jpg". A path without "/SMS/", such as "/var/tmp/a.jpg", is returned
    // unchanged.
    return index == -1 ? uri : uri.substring(index);
  }

  @Override
  public final String getMediaPath(String domain) {
    // For example, the domain "SMS/Attachments/a.jpg" gives
    // "/var/mobile/Library/SMS/Attachments/a.jpg". decryptPendingFiles appends this path under
    // backupDir.
    return new File("/var/mobile/Library", domain).getAbsolutePath();
  }

  @Override
  protected final String getFileName(String path) {
    return this.decryptor2.resolve(path);
  }

  @Override
  public final List<String> getPaths() {
    return Collections.emptyList();
  }

  @Override
  public final Map<String, BackupFileEntry> getFileMap() {
    return Collections.emptyMap();
  }

  @Override
  public final void restoreDatabase(Map<String, BackupFileEntry> entries) {
    // Because active is set in the finally block, a parse that failed or was interrupted is not
    // retried.
    if (active) {
      LOG.debug("iOS message attachment database is already parsed");
      return;
    }

    // Here active stays false, so a later call with the database present can still parse it.
    if (!entries.containsKey(SMS_DB_KEY)) {
      LOG.debug("iOS message attachment database does not exist.");
      return;
    }

    BackupFileEntry dbEntry = entries.get(SMS_DB_KEY);
    try (SQLiteDatabase sms = openDatabase(dbEntry)) {

      // Column 2 of the query exists only when this is true.
      boolean canHandleAppMessages =
          handleAppMessages && MigrateUtil.hasBalloonBundleColumn(sms);

      // The joins give one row per attachment, message and chat link, so an attachment shared by
      // several messages or chats comes back several times. The columns are 0 for filename, 1 for
      // total_bytes and 2 for balloon_bundle_id.
      String q =
          String.format(
              "SELECT attachment.filename, attachment.total_bytes %s FROM attachment JOIN message_attachment_join ON attachment.ROWID = message_attachment_join.attachment_id JOIN message ON message.ROWID = message_attachment_join.message_id JOIN chat_message_join ON message.ROWID = chat_message_join.message_id",
              canHandleAppMessages ? ", message.balloon_bundle_id" : "");
      try (Cursor cursor = sms.rawQuery(q, null)) {
        // On an empty result, isAfterLast is already true and the loop body never runs.
        cursor.moveToFirst();
        final CacheRegistry resolver = this.decryptor;
        final boolean shouldUseDecryptor = DeviceInfo.isEncryptedSource() && resolver != null;
        // An interrupt ends the scan early; the finally block still marks the database as parsed.
        while (!Thread.currentThread().isInterrupted() && !cursor.isAfterLast()) {
          String path = cursor.getString(0);
          if (TextUtils.isEmpty(path)) {
            LOG.debug("Ignoring attachment with null/empty path");
            cursor.moveToNext();
            continue;
          }

          path = trimToSmsPath(path);
          // Count attachments stored outside the SMS directory
          if (!path.startsWith("/SMS/")) {
            // The count is taken before the extension and app-message filters, so it includes
            // attachments skipped later and repeated rows.
            externalCount =externalCount+1;
            // Keep a bounded set of their paths for the summary
            if (seenPaths.size() < attachmentLimit) {
              seenPaths.add(path);
            }
          }
          // skip disabled file types
          if (!allowedExtensions.isEmpty()
              && !allowedExtensions.contains(MigrateUtil.extensionOf(path))) {
            LOG.verbose("Ignoring attachment due to extension: %s", path);
            cursor.moveToNext();
            continue;
          }

          // skip attachments of app messages
          if (handleAppMessages
              && MigrateUtil.hasBalloonBundleColumn(sms)
              && !cursor.isNull(2) /* balloon_bundle_id */) {
            LOG.verbose("Ignoring app message attachment: %s", path);
            cursor.moveToNext();
            continue;
          }

          long size = cursor.getLong(1);

          String mediaPath = path;
          if (shouldUseDecryptor) {
            // A path missing from the decryptor's map yields "", which fails the check below, so
            // the attachment is only logged.
            String resolvedPath = resolver.entries.getOrDefault(stripMediaPrefix(path), "");
            mediaPath = resolvedPath;
          }

          // Both a size of zero or less and an unresolved path reach the else branch.
          if (size > 0 && !TextUtils.isEmpty(mediaPath)) {
            // The resolved media path and the trimmed database path are both passed on.
            addEntryWithoutDate(mediaPath, path, size, shouldUseDecryptor);
          } else {
            LOG.verbose(
                "got file with non positive size: %s (%d)", path, size);
          }

          cursor.moveToNext();
        }
      }
    } catch (SQLiteException e) {
      LOG.errorWithThrowable("Reading MessageAttachments database failed.", e);
      backupInfo.recordError(deviceId, 40, 0);
      // Preserve this file for future processing.
      MigrateUtil.preserveFile(context, dbEntry.file, dbEntry.relativePath);
    } finally {
      active = true;
      // A summary is recorded only when the flag is on and at least one external path was seen.
      if (RuntimeFlags.isSummaryEnabled()&&!seenPaths.isEmpty()) {
        backupInfo.recordSummary(externalCount, seenPaths);
      }
    }
  }

  @Override
  public final void handleFuture(String relativePath, Future<MediaItem> future) {
    // Noop
  }

  @Override
  public final void handleTransfer(MediaItem item) {
    super.applyRestoredFile(item);
  }

  /** Whether the path lies in the messages' attachment folder, e.g. /SMS/Attachments/6c/03/... */
  private static boolean isAttachmentPath(String filePath) {
    // For example, "/private/var/mobile/Library/SMS/Attachments/6c/x.jpg" gives true, while
    // "/var/mobile/Library/SMS/sms.db" gives false.
    return trimToSmsPath(filePath).startsWith("/SMS/Attachments/");
  }

  @Override
  public final boolean isKnownFile(String filePath) {
    // Attachment paths are accepted without asking the base class.
    if (isAttachmentPath(filePath)) {
      return true;
    }
    return super.isKnownFile(filePath);
  }

  @Override
  public final void decryptPendingFiles() {
    super.decryptPendingFiles();
    if (DeviceInfo.isLegacySource() || DeviceInfo.isEncryptedSource()) {
      restoreDatabases();
      final CacheRegistry resolver = this.decryptor;

      if (DeviceInfo.isEncryptedSource()) {
        // There is nothing to decrypt if no files are pending or no decryptor is present.
        if (files.isEmpty() || resolver == null) {
          return;
        }
        for (String path : files.keySet()) {
          BackupFileEntry entry = files.get(path);

          if (!entry.encrypted) {
            log.debug("file %s is not encrypted", entry.relativePath);
            continue;
          }

          // getMediaPath returns an absolute path, which File joins under backupDir.
          File encrypted = new File(backupDir, getMediaPath(entry.relativePath));

          if (!encrypted.exists()) {
            log.warning(
                "Encrypted file %s doesn't exist", encrypted.getAbsolutePath());
            continue;
          }

          File cached;
          try {

            // The file is decrypted into a temp file and then moved over the encrypted one, so it
            // ends up in place under the same name.
            cached = createDecryptedTempFile(encrypted.getName());
            resolver.decrypt(entry.domain, encrypted, cached);
            MigrateUtil.moveFile(cached, encrypted);

          } catch (IOException | DecryptionException e) {
            // On failure, the entry keeps encrypted set and is tried again on the next call.
            log.error(
                "Decrypting or moving file %s failed", encrypted.getAbsolutePath());
            continue;
          }
          // Clearing the flag makes the check above skip this entry on later calls.
          entry.encrypted = false;

          // Store the entry as decrypted
          files.put(path, entry);
        }
      }
    }
  }
}
