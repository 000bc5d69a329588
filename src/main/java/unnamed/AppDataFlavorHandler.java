/*
 * Restores one app's data domain. The flavor id is the category name for the domain's config type,
 * or UNKNOWN when there is none. getFile maps a device path into backupDir/domain by removing
 * everything up to the private prefix, and it rejects any path that resolves outside that
 * directory. run walks the domain directory, moving each file to a temp path through
 * FileMoveVisitor. It then opens the domain's manifest database and turns the result into a flavor
 * status, a counter value and, for FAIL or PARTIAL, an exception.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public final class AppDataFlavorHandler extends AbstractFlavorHandler {
  private final TaggedLogger logger3;

  public final File domainDir;
  public final String domain;
  private final String privatePrefix;
  public final BackupStorage fileManager;

  public AppDataFlavorHandler(
      Context context,
      File sharedDir,
      BackupCallback backupInfo,
      DomainInfo dinfo,
      String privatePath,
      BackupStorage fm) {
    super(
        context,
        (Category.forNumber(dinfo.configType) == null
                ? Category.UNKNOWN
                : Category.forNumber(dinfo.configType))
            .name(),
        sharedDir,
        backupInfo,
        FrozenList.empty(),
        FrozenList.empty());
    this.domain = dinfo.domain;
    // Keeps the part of privatePath after the first "/private/", so "a/private/b/c" becomes "b/c".
    // A privatePath without "/private/" makes stripPrefix throw an ArrayIndexOutOfBoundsException.
    this.privatePrefix = stripPrefix(privatePath, "/private/");
    this.fileManager = fm;
    this.domainDir = new File(backupDir, domain);
    this.logger3 = new TagLogger("AppDataFlavorHandler", dinfo.tag);
  }

  private static final String stripPrefix(String path, String prefixToStrip) {
    // String.split treats the prefix as a regular expression; the limit of 2 keeps everything
    // after the first match intact, even when the prefix appears again later.
    return path.split(prefixToStrip, 2)[1];
  }

  @Override
  public final File getFile(String path) {
    String relativePath = stripPrefix(path, this.privatePrefix);
    File file = new File(this.domainDir, relativePath);
    // Null is returned for relative parts like "../x" that canonicalize outside domainDir.
    return isWithin(this.domainDir, file) ? file : null;
  }

  private static boolean isWithin(File base, File file) {
    try {
      String basePath = base.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      // Appending the separator stops a base of "/d/app" from matching "/d/apple/x"; an
      // IOException during canonicalization counts as outside.
      return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public final List<BackupRecord> getRecords() {
    BackupRecord.Builder backupRecords = BackupRecord.newBuilder();
    String key = deviceId;
    backupRecords.setKey(key);
    return FrozenList.singleton(backupRecords.build());
  }

  @Override
  public final void reset() {
    super.reset();
    this.fileManager.deleteFile(this.domain);
  }

  @Override
  public final void onEntry(String path) {
    // Every entry reported here for this domain is recorded as error 75.
    backupInfo.reportError(deviceId, 75, 0);
  }

  @Override
  public final void run() {
    try {
      Files.walkFileTree(domainDir.toPath(), new FileMoveVisitor(this));
    } catch (IOException e) {
      // A failed walk is reported as error 76, but run still goes on to open the manifest.
      logger3.errorWithThrowable("Failed to move app files from cache to final location", e);
      backupInfo.reportError(deviceId, 76, 0);
    }
    ResultStatus status = fileManager.openManifestDb(domain, backupInfo.getSessionInfo());
    DeviceSettingsStore ds = DeviceSettingsStore.getInstance(context);
    TransferCategory dfm = (TransferCategory) BackupChoices.getDataFlavorMap().get(deviceId);
    // FAIL sets status 4, counter 0 and throws code 3 without counting an item. PARTIAL sets
    // status 6 and counter 1, counts the item with size 0, then throws code 121. Any other status
    // counts the item and returns normally.
    if (status == ResultStatus.FAIL) {
      ds.setFlavorStatus(dfm.name(), 4);
      setFlavorCounter(0);
      throw new LockdownException(deviceId + " missing required files for restore.", 3);
    }
    if (status == ResultStatus.PARTIAL) {
      ds.setFlavorStatus(dfm.name(), 6);
      setFlavorCounter(1);
      backupInfo.onItemRestored(deviceId, 0);
      throw new LockdownException(
          deviceId + " missing optional files for restore.", 121);
    }
    setFlavorCounter(1);
    backupInfo.onItemRestored(deviceId, 0);
  }

  @Override
  public final boolean isKnownFile(String path) {
    // Any path that contains the private prefix anywhere is known, and shouldSkip returns the same
    // answer.
    return path.contains(privatePrefix);
  }

  @Override
  protected final boolean shouldSkip(String path) {
    return isKnownFile(path);
  }

  @Override
  public final void onManifestUpdate(MediaItem item) {}

  @Override
  public final int getCount() {
    return 1;
  }
}
