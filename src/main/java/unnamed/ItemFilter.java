/*
 * Supplies eighteen shared Predicate instances, one for each kind from 0 to 17, that filter app
 * entries, restore choices, devices, backup files and records, media handlers, map entries and
 * strings. The constructor is private, so these constants are the only instances. The test method
 * switches on kind to pick the check, and kind 17 takes the default branch. The predicate is raw,
 * so test casts its Object argument to the type its kind expects, and an argument of another type
 * throws ClassCastException. The and, negate and or overrides keep the interface's default
 * composition for every kind.
 */
package unnamed;

import android.os.Parcelable;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class ItemFilter implements Predicate {
    /**
     * Set once at construction; selects the branch in test.
     */
    private final int kind;

    /**
     * Kinds 0 and 17 are complements: picked versus not picked.
     */
    public static final ItemFilter selectedItemFilter = new ItemFilter(0);

    public static final ItemFilter typeDisplayFilter = new ItemFilter(1);

    public static final ItemFilter photoSizeFilter = new ItemFilter(2);

    public static final ItemFilter mediaTypeFilter = new ItemFilter(3);

    public static final ItemFilter photosOrVideosFilter = new ItemFilter(4);

    public static final ItemFilter notMusicFilter = new ItemFilter(5);

    public static final ItemFilter checkedEntryFilter = new ItemFilter(6);

    public static final ItemFilter noteStoreFileFilter = new ItemFilter(7);

    public static final ItemFilter nonEmptyRecordFilter = new ItemFilter(8);

    public static final ItemFilter nonEmptyStringFilter = new ItemFilter(9);

    public static final ItemFilter flaggedItemFilter = new ItemFilter(10);

    public static final ItemFilter notCompleteFilter = new ItemFilter(11);

    public static final ItemFilter anyMatchFilter = new ItemFilter(12);

    /**
     * Kinds 13 and 14 are complements on record size, and kind 12 uses kind 14 through anyMatch.
     */
    public static final ItemFilter nonZeroSizeFilter = new ItemFilter(13);

    public static final ItemFilter zeroSizeFilter = new ItemFilter(14);

    public static final ItemFilter nonNullEntityFilter = new ItemFilter(15);

    public static final ItemFilter nonNullStringFilter = new ItemFilter(16);

    public static final ItemFilter unselectedItemFilter = new ItemFilter(17);

    /**
     * Every branch, the default included, returns Predicate's default and, so kind has no effect
     * here. That default short-circuits: the other predicate runs only when this test is true.
     */
    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {

          case 0:
            return Predicate.super.and(predicate);

          case 1:
            return Predicate.super.and(predicate);

          case 2:
            return Predicate.super.and(predicate);

          case 3:
            return Predicate.super.and(predicate);

          case 4:
            return Predicate.super.and(predicate);

          case 5:
            return Predicate.super.and(predicate);

          case 6:
            return Predicate.super.and(predicate);

          case 7:
            return Predicate.super.and(predicate);

          case 8:
            return Predicate.super.and(predicate);

          case 9:
            return Predicate.super.and(predicate);

          case 10:
            return Predicate.super.and(predicate);

          case 11:
            return Predicate.super.and(predicate);

          case 12:
            return Predicate.super.and(predicate);

          case 13:
            return Predicate.super.and(predicate);

          case 14:
            return Predicate.super.and(predicate);

          case 15:
            return Predicate.super.and(predicate);

          case 16:
            return Predicate.super.and(predicate);

          default:
            return Predicate.super.and(predicate);
        }
    }

    /**
     * Returns the default negation, whose test is the opposite of this kind's test; for example,
     * negating kind 0 behaves like kind 17.
     */
    @Override
    public final Predicate negate() {
        switch (this.kind) {

          case 0:
            return Predicate.super.negate();

          case 1:
            return Predicate.super.negate();

          case 2:
            return Predicate.super.negate();

          case 3:
            return Predicate.super.negate();

          case 4:
            return Predicate.super.negate();

          case 5:
            return Predicate.super.negate();

          case 6:
            return Predicate.super.negate();

          case 7:
            return Predicate.super.negate();

          case 8:
            return Predicate.super.negate();

          case 9:
            return Predicate.super.negate();

          case 10:
            return Predicate.super.negate();

          case 11:
            return Predicate.super.negate();

          case 12:
            return Predicate.super.negate();

          case 13:
            return Predicate.super.negate();

          case 14:
            return Predicate.super.negate();

          case 15:
            return Predicate.super.negate();

          case 16:
            return Predicate.super.negate();

          default:
            return Predicate.super.negate();
        }
    }

    /**
     * Default or: the other predicate runs only when this test is false.
     */
    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {

          case 0:
            return Predicate.super.or(predicate);

          case 1:
            return Predicate.super.or(predicate);

          case 2:
            return Predicate.super.or(predicate);

          case 3:
            return Predicate.super.or(predicate);

          case 4:
            return Predicate.super.or(predicate);

          case 5:
            return Predicate.super.or(predicate);

          case 6:
            return Predicate.super.or(predicate);

          case 7:
            return Predicate.super.or(predicate);

          case 8:
            return Predicate.super.or(predicate);

          case 9:
            return Predicate.super.or(predicate);

          case 10:
            return Predicate.super.or(predicate);

          case 11:
            return Predicate.super.or(predicate);

          case 12:
            return Predicate.super.or(predicate);

          case 13:
            return Predicate.super.or(predicate);

          case 14:
            return Predicate.super.or(predicate);

          case 15:
            return Predicate.super.or(predicate);

          case 16:
            return Predicate.super.or(predicate);

          default:
            return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object inputElement) {
        switch (this.kind) {

          case 0:
            return ((AppEntry) inputElement).selected;

          case 1:
            // Matches only rows of type 8, the type buildStorageChoices gives the restored-apps
            // row.
            return ((RestoreChoice) inputElement).restoreId == 8;

          case 2:
            DeviceInfo3 device = (DeviceInfo3) inputElement;
            int action = DevicePickerFragment.DEFAULT_PICKER_ID;
            // Passes any device that is not of the encrypted type; an encrypted device must also
            // pass isValid.
            return !EncryptedRestoreSetValidator.isEncryptedType(device) || EncryptedRestoreSetValidator.isValid(device);

          case 3:
            BackupFileEntry file = (BackupFileEntry) inputElement;
            // True only when the entry's file field is null.
            return file.file == null;

          case 4:
            AbstractFlavorHandler handler6 = (MediaFileFlavorHandler) inputElement;
            TaggedLogger logger6 = HandlerRegistry.LOG;
            // Matches handlers whose deviceId is exactly "photos" or "videos"; a null deviceId
            // throws here, as it does in kind 5.
            return handler6.deviceId.equals("photos") || handler6.deviceId.equals("videos");

          case 5:
            AbstractFlavorHandler handler5 = (MediaFileFlavorHandler) inputElement;
            TaggedLogger logger5 = HandlerRegistry.LOG;
            return !handler5.deviceId.equals("music");

          case 6:
            // The value is unboxed, so it must be a non-null Boolean.
            return (Boolean) ((Map.Entry) inputElement).getValue();

          case 7:
            Map.Entry entry = (Map.Entry) inputElement;
            int zipCode = AppleNotesExporter.NO_ERROR;
            // Matches on the key suffix alone, so any path ending in NoteStore.sqlite passes.
            return ((String) entry.getKey()).endsWith("NoteStore.sqlite");

          case 8:
            AbstractFlavorHandler handler = (AbstractFlavorHandler) inputElement;
            int dataType = SettingsRestore.DEFAULT_VALUE;
            // Passes handlers with a positive count.
            return handler.getCount() > 0;

          case 9:
            String value = (String) inputElement;
            mu<String, Integer> dayOfWeekMap = CalendarStringUtil.dayOfWeekMap;
            // A null string throws here; kind 16 is the null check.
            return !value.isEmpty();

          case 10:
            // Tests the bit of value 2 in version: 2 and 3 pass, while 1 and 4 do not.
            return (((BackupEntry) inputElement).version & 2) != 0;

          case 11:
            // Passes the records that isVideo rejects.
            return !PhotosAndVideosPickerOptionSetFactory.isVideo((BackupRecord) inputElement);

          case 12:
            BackupEntry entry2 = (BackupEntry) inputElement;
            Parcelable.Creator<RestoreChoice2> entryCreator = RestoreChoice2.CREATOR;
            // True when at least one record has size 0; an empty record list gives false.
            return entry2.records.stream().anyMatch(ItemFilter.zeroSizeFilter);

          case 13:
            BackupRecord file3 = (BackupRecord) inputElement;
            Parcelable.Creator<RestoreChoice2> nonZeroCreator = RestoreChoice2.CREATOR;
            return file3.size != 0L;

          case 14:
            BackupRecord file2 = (BackupRecord) inputElement;
            Parcelable.Creator<RestoreChoice2> zeroCreator = RestoreChoice2.CREATOR;
            return file2.size == 0L;

          case 15:
            return Objects.nonNull((TransferCategory) inputElement);

          case 16:
            return Objects.nonNull((String) inputElement);

          default:
            AppEntry entry7 = (AppEntry) inputElement;
            TagLogger tempLogger7 = SelectionCounts.logger;
            // Kind 17 lands here as the default branch.
            return !entry7.selected;
        }
    }

    private ItemFilter(int label) {
        this.kind = label;
    }
}
