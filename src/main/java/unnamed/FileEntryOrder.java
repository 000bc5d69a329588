package unnamed;

import java.util.Comparator;

/** Orders backup files newest first by their modification date; files without one come last. */
public final class FileEntryOrder implements Comparator<BackupFileEntry> {
  public static final FileEntryOrder INSTANCE = new FileEntryOrder();

  private FileEntryOrder() {}

  @Override
  public int compare(BackupFileEntry first, BackupFileEntry second) {
    // The arguments are swapped, second before first, so later times sort first. Long.compare
    // cannot overflow the way subtracting two times could.
    return Long.compare(CachingStrategy.lastModifiedTime(second), CachingStrategy.lastModifiedTime(first));
  }
}
