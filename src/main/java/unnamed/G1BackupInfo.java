/*
 * Value pair of an eligibility flag and an MMS backup size in bytes, with field-wise equals and a
 * hash built from both fields.
 */
package unnamed;

/** A value class holding G1 backup info. */
public final class G1BackupInfo {

  /**
   * Equal to the ineligible result G1BackupInfoTask returns: false with size 0.
   */
  public static final G1BackupInfo DEFAULT = create(false, 0L);

  public boolean isUserEligible;
  public long mmsBackupSizeBytes;

  public G1BackupInfo() {}

  public G1BackupInfo(boolean isUserEligible, long mmsBackupSizeBytes) {
    this.isUserEligible = isUserEligible;
    this.mmsBackupSizeBytes = mmsBackupSizeBytes;
  }

  public static G1BackupInfo create(boolean isUserEligible, long mmsBackupSizeBytes) {
    return new G1BackupInfo(isUserEligible, mmsBackupSizeBytes);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof G1BackupInfo) {
      G1BackupInfo other = (G1BackupInfo) o;
      if (isUserEligible == other.isUserEligible
          && mmsBackupSizeBytes == other.mmsBackupSizeBytes) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final String toString() {
    boolean isUserEligible = this.isUserEligible;
    long mmsBackupSizeBytes = this.mmsBackupSizeBytes;
    // 75 is only the starting capacity; the builder grows if the text is longer.
    return new StringBuilder(75)
        .append("G1BackupInfo{isUserEligible=")
        .append(isUserEligible)
        .append(", mmsBackupSizeBytes=")
        .append(mmsBackupSizeBytes)
        .append("}")
        .toString();
  }

  @Override
  public final int hashCode() {
    int booleanHash = isUserEligible ? 1231 : 1237;
    long size = this.mmsBackupSizeBytes;
    // The boolean hashes as 1231 or 1237, and the long is folded by an XOR of its high and low
    // words; for example, size 0x100000001 folds to 0, the same as size 0.
    return (booleanHash ^ 1000003) * 1000003 ^ (int) (size ^ size >>> 32);
  }
}
