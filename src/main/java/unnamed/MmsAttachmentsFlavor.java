package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Data flavor handler for saving MMS attachments into app storage.
 */
public final class MmsAttachmentsFlavor extends BaseFlavorHandler {
  private static final TagLogger logger = new TagLogger("MmsAttachmentsFlavor");

  private final Context context;

  public MmsAttachmentsFlavor(Context context) {
    if (context == null) {
      throw new NullPointerException();
    }
    this.context = context;
  }

  /**
   * Throws when the payload lacks a filename bit, or when the name resolves outside app_parts
   * after canonicalization.
   */
  private final File getAttachmentFile(BackupRecord item)
      throws TransferException {
    String key;
    if (((item.state == 100 ? (SyncState) item.payload : SyncState
        .DEFAULT_INSTANCE).bitField0 & 1) == 0) {
      String valueOf = String.valueOf(item.key);
      throw new TransferException(valueOf.length() != 0 ? "Empty file name in item: "
          .concat(valueOf) : new String("Empty file name in item: "));
    } else {
      key = (item.state == 100 ? (SyncState) item.payload :
        SyncState.DEFAULT_INSTANCE).token;
      File file = new File(ThreadChecks.getAppDataDir(context), "message_attachments");
      File file2 = new File(file, "app_parts");
      // Creates the directory before canonicalizing so that the path resolves against a real
      // directory.
      file2.mkdirs();
      File result = new File(file2, key);
      boolean inside;
      try {
        String dirPath = file2.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
          dirPath = dirPath + File.separator;
        }
        inside = result.getCanonicalPath().startsWith(dirPath);
      } catch (IOException e) {
        inside = false;
      }
      if (!inside) {
        String valueOf = String.valueOf(item.key);
        throw new TransferException(valueOf.length() != 0 ? "Invalid file name in item: "
            .concat(valueOf) : new String("Invalid file name in item: "));
      }
      return result;
    }
  }

  @Override
  public final int checkItemState(BackupRecord item) {
    // A TransferException from an invalid name maps to state 2 instead of propagating.
    try {
      if (getAttachmentFile(item).exists()) {
        logger.verbose("Item %s already copied, skipping.", item.key);
        return 1;
      } else {
        return 0;
      }
    } catch (TransferException te) {
      // The exception is passed as an extra format argument after the key.
      logger.verbose("Unable to restore item %s", item.key, te);
      return 2;
    }
  }

  @Override
  public final OutputStream openOutputStream(BackupRecord item) throws TransferException {
    try {
      File attachmentFile = getAttachmentFile(item);
      return new FileOutputStream(attachmentFile);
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
    // Cleanup failures are only logged, so onTransferError never throws.
    try {
      File result = getAttachmentFile(item);
      result.delete();
    } catch (TransferException te) {
      logger.errorWithThrowable("Failed to clean up transferred item after error", te);
    }
  }

  @Override
  public final void onTransferComplete(OutputStream stream, BackupRecord item,
      TransferProgressNode node) {
    logger.verbose("Finished transfer for partId=%s filename=%s",
        item.key, (item.state == 100 ? (SyncState) item.payload :
          SyncState.DEFAULT_INSTANCE).token);
    // Close errors are ignored, unlike the media handler, which deletes the file on a failed
    // close.
    IoUtil.closeQuietly(stream);
  }
}
