package unnamed;

/** The apps of one home-screen page or folder, with the folder's name (null for a page). */
public final class BackupApps {
  public final String folderName;
  public final ImmutableList<String> apps;

  public BackupApps(String folderName, ImmutableList<String> apps) {
    this.folderName = folderName;
    this.apps = apps;
  }

  /** A builder of the value (set its apps, and its folder name for a folder). */
  public static BackupSnapshot builder() {
    // Each call gives a fresh builder that starts from no bytes.
    return new BackupSnapshot((byte[]) null);
  }

  public static BackupSnapshot newBuilder() {
    return builder();
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BackupApps)) {
      return false;
    }
    BackupApps that = (BackupApps) other;
    // folderName is null for a page. Objects.equals treats two nulls as equal, and the hash counts
    // a null name as 0.
    return java.util.Objects.equals(folderName, that.folderName) && apps.equals(that.apps);
  }

  @Override
  public int hashCode() {
    return ((folderName == null ? 0 : folderName.hashCode()) ^ 1000003) * 1000003 ^ apps.hashCode();
  }

  @Override
  public String toString() {
    return "BackupApps{folderName=" + folderName + ", apps=" + apps + "}";
  }
}
