/*
 * Two boolean switches, both backed by Eu9__ flags in BackupStressTestFlagsImpl.
 */
package unnamed;

public interface BackupStressTestFlags {
  boolean isAllowRepeatedD2dTransfer();
  boolean isSkipIndexedFileInAfcCopyTime();
}
