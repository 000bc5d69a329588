/*
 * Holds the collaborators for backing up MMS attachments and locates the telephony backup database
 * file in the temp directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Objects;

/** Utility to backup MMS attachments. */
public final class MmsAttachmentsBackup {
  public static final TagLogger LOG = new TagLogger("MmsAttachmentsUtil");

  public final MigrationConfig config;
  public final SizeFormatter tarWriter;
  public final ContentHelper contentHelper;
  public final DirectoryStore stateTracker;

  public MmsAttachmentsBackup(
      MigrationConfig backupStore,
      SizeFormatter dataStore,
      ContentHelper fileManager,
      DirectoryStore stateTracker,
      byte[] firstBytes,
      byte[] secondBytes,
      byte[] thirdBytes,
      byte[] fourthBytes) {
    // Only the config is required; requireNonNull throws NullPointerException if it is null, while
    // the other collaborators are stored as given.
    this.config = Objects.requireNonNull(backupStore);
    this.tarWriter = dataStore;
    this.contentHelper = fileManager;
    this.stateTracker = stateTracker;
  }

  /**
   * Returns the telephony backup file in the temp directory. Creates the parent directory if
   * necessary.
   */
  public static File getBackupDbFile(Context context) {
    File tempDir = new File(ThreadChecks.getTempDir(context), "telephony_backup");
    // mkdirs leaves an existing directory in place, so repeated calls are harmless.
    tempDir.mkdirs();
    // Only the path is built here; the file itself is not created.
    return new File(tempDir, "com.android.providers.telephony");
  }
}
