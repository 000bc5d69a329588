/*
 * Holds a cache directory and a mutable list of cached names. Its helper gives a backup entry's
 * modification time in epoch milliseconds, or 0 when the date is missing.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CachingStrategy {
   public static final TaggedLogger LOG = new TagLogger("IosMigrate", "CachingStrategy");
   public static Set<String> EXCLUDED_NAMES = (Set<String>) (Set) EmptySets.EMPTY;
   public final File cacheDir;
   public List<String> cachedNames = new ArrayList<>();

   public CachingStrategy(File cacheDir) {
      this.cacheDir = cacheDir;
   }

   public static long lastModifiedTime(BackupFileEntry dbFile) {
      return dbFile.modificationDate == null ? 0L : dbFile.modificationDate.getTime();
   }
}
