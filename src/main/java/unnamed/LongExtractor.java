/*
 * Shared ToLongFunction instances, each reading a long from one kind of object chosen by the
 * number given at construction. Callers must pass the type that number expects, or the cast throws
 * ClassCastException. Kinds 0-4 read a BackupFileEntry's size and 5 a handler's total size. Kinds
 * 6, 8 and 9 read a BackupRecord's size, while 7 reads a BackupEntry's createdTime, not a size.
 * Kind 10 counts a BackupEntry's records that pass the non-zero-size filter. Any other kind,
 * including INFO_SIZE's 11, reads an AppEntry's size.
 */
package unnamed;

import java.util.function.ToLongFunction;

public final class LongExtractor implements ToLongFunction {
   public static final LongExtractor INFO_SIZE = new LongExtractor(11);
   public static final LongExtractor PHOTO_COUNT = new LongExtractor(10);
   public static final LongExtractor BYTE_COUNT = new LongExtractor(9);
   public static final LongExtractor ENTRY_SIZE = new LongExtractor(8);
   public static final LongExtractor FILE_SIZE = new LongExtractor(7);
   public static final LongExtractor ITEM_SIZE = new LongExtractor(6);
   public static final LongExtractor TOTAL_BYTES = new LongExtractor(5);
   public static final LongExtractor PAYLOAD_SIZE = new LongExtractor(4);
   public static final LongExtractor TRANSFER_SIZE = new LongExtractor(3);
   public static final LongExtractor BACKUP_SIZE = new LongExtractor(2);
   public static final LongExtractor RESTORE_SIZE = new LongExtractor(1);
   public static final LongExtractor CACHE_SIZE = new LongExtractor(0);
   private final int kind;

   @Override
   public final long applyAsLong(Object o1) {
      switch (this.kind) {
         case 0:
            return ((BackupFileEntry) o1).size;
         case 1:
            return ((BackupFileEntry) o1).size;
         case 2:
            return ((BackupFileEntry) o1).size;
         case 3:
            return ((BackupFileEntry) o1).size;
         case 4:
            return ((BackupFileEntry) o1).size;
         case 5:
            return ((MediaFileFlavorHandler) o1).getTotalSize();
         case 6:
            return ((BackupRecord) o1).size;
         case 7:
            return ((BackupEntry) o1).createdTime;
         case 8:
            return ((BackupRecord) o1).size;
         case 9:
            return ((BackupRecord) o1).size;
         case 10:
            // Example: records sized 0, 10 and 20 give a count of 2.
            return ((BackupEntry) o1).records.stream().filter(ItemFilter.nonZeroSizeFilter).count();
         default:
            return ((AppEntry) o1).size;
      }
   }

   private LongExtractor(int kind) {
      this.kind = kind;
   }
}
