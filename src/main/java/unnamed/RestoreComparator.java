/*
 * Orders backup objects by one of three keys chosen by mode. Mode 0 sorts BackupFileEntry objects
 * by modification time, newest first, with a missing date counting as 0. Mode 1 compares File
 * paths with PathComparison. Any other mode sorts BackupRecord timestamps oldest first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class RestoreComparator implements Comparator {
   public static final RestoreComparator BY_RECORD_TIME = new RestoreComparator(2);
   public static final RestoreComparator BY_DATE = new RestoreComparator(0);
   private final int mode;

   @Override
   public final int compare(Object o1, Object o2) {
      switch (this.mode) {
         case 0:
            long time2 = CachingStrategy.lastModifiedTime((BackupFileEntry) o1);
            long time1 = CachingStrategy.lastModifiedTime((BackupFileEntry) o2);
            // The times are read in swapped order: o1 at 2000 and o2 at 1000 gives -1, so the
            // newer entry sorts first.
            return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
         case 1:
            return PathComparison.compare(((File) o1).getPath(), ((File) o2).getPath());
         default:
            BackupRecord record1 = (BackupRecord) o2;
            long t1 = D2dMigrationController.extractTimestamp((BackupRecord) o1);
            long t2 = D2dMigrationController.extractTimestamp(record1);
            return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
      }
   }

   public RestoreComparator(int mode) {
      this.mode = mode;
   }
}
