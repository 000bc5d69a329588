/*
 * Models one restore row: a TransferCategory, the backup entries under it, and the selected,
 * expanded and enabled flags that the list adapter changes. It is passed between components as a
 * Parcelable, with its entries serialized as one BackupEntryList byte array. describe builds the
 * row's summary text from entry counts, sizes, session state and stored device settings.
 * estimateSize and buildRequestItems turn the entries into the filtered list that would be
 * requested, using the selector for app data and APK entries. canTransfer and shouldRestore
 * decide, by category ordinal, whether the row is offered.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RestoreChoice2 implements Parcelable {
   public static final android.os.Parcelable.Creator<RestoreChoice2> CREATOR;
   private static final TaggedLogger logger = new TagLogger("RestoreChoice");
   public final TransferCategory category;
   public final List<BackupEntry> entries;
   /**
    * Not written to the Parcel, so an instance read back from one starts with enabled false; the
    * adapter greys out disabled rows and ignores clicks on them.
    */
   public boolean enabled;
   public boolean expanded;
   public boolean selected;
   /**
    * Read only by buildRequestItems; for appdata and apk entries it must be an
    * AppDataRestoreChoiceFilter, because it is cast to that type there.
    */
   public ChoiceSelector selector;


   static {
      CREATOR = (android.os.Parcelable.Creator<RestoreChoice2>) (android.os.Parcelable.Creator) new ParcelableCreatorFactory(2);
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them: category ordinal, serialized
    * entries, selected byte, expanded byte. A change to one side must be mirrored in the other,
    * and selector stays null here.
    */
   public RestoreChoice2(Parcel parcel) {
      // Relies on TransferCategory keeping the same constant order on both sides; reordering the
      // enum would map a parceled row to another category.
      this.category = TransferCategory.values()[parcel.readInt()];
      BackupEntryList entryList;

      try {
         byte[] bytes = parcel.createByteArray();
         edd registry = edd.b();
         entryList = (BackupEntryList)edo.q(BackupEntryList.DEFAULT_INSTANCE, bytes, registry);
      } catch (edy e) {
         logger.errorWithThrowable("", e);
         entryList = null;
      }

      this.entries = entryList != null ? entryList.entries : dpi.q();
      this.selected = parcel.readByte() != 0;
      this.expanded = parcel.readByte() != 0;
   }

   public RestoreChoice2(TransferCategory category, List<BackupEntry> entries) {
      this.category = category;
      this.entries = entries;
      this.selected = false;
      this.expanded = false;
      this.enabled = true;
   }

   /**
    * Sums LongExtractor.PHOTO_COUNT over all entries as a long, then narrows to int; shouldRestore
    * uses it to drop rows that have nothing to restore.
    */
   private final int totalCount() {
      return (int)this.entries.stream().mapToLong(LongExtractor.PHOTO_COUNT).sum();
   }

   /**
    * Adds up the size field of every record in each entry, then applies the per-flavor adjustments
    * below; an entry with no item is treated as BackupItem.DEFAULT_INSTANCE. Example: a
    * message_attachments entry with records of 100 and 50 bytes gives 150, which is doubled to
    * 300.
    */
   private static long sizeOf(List<BackupEntry> entryList) {
      long total = 0L;

      for(BackupEntry entry : entryList) {
         Iterator<BackupRecord> records = entry.records.iterator();
         long entrySize = 0L;

         while(records.hasNext()) {
            entrySize += records.next().size;
         }

         BackupItem item = entry.item;
         if(item == null) {
            item = BackupItem.DEFAULT_INSTANCE;
         }

         if(item.name.equals("message_attachments")) {
            entrySize += entrySize;
         }

         BackupItem sameItem = entry.item;
         if(sameItem == null) {
            sameItem = BackupItem.DEFAULT_INSTANCE;
         }

         if(sameItem.name.equals("mms_attachments")) {
            // mms_attachments entries are instead scaled by the multiplier that
            // BackupFeatureConfigProvider returns, read anew on each call.
            entrySize *= BackupFeatureConfigProvider.instance.get().getMmsAttachmentsSizeMultiplier();
         }

         total += entrySize;
      }

      return total;
   }

   private final long totalSize() {
      return sizeOf(this.entries);
   }

   /**
    * Formats the size of all entries, followed by a second fixed string, joined by one space
    * through the positional format.
    */
   private final String formatSize(Context context) {
      return String.format("%1$s %2$s", SizeFormatter.format(context, this.totalSize()), context.getString(2131886325));
   }

   /**
    * Builds the summary for a photo batch. It returns a fixed string when the session has no photo
    * selection, otherwise the picked count and byte size from the session profile. The plural
    * resource depends on whether fewer items were picked than the first entry holds, so 40 of 120
    * uses one form and 120 of 120 the other. Needs at least one entry.
    */
   private final String describePhotos(Context context) {
      MigrationSession session = MigrationSession.getInstance();
      if(!session.isPhotosAndVideosSelected()) {
         return context.getString(2131886487);
      }

      PhotosAndVideosPickerOption option = session.getProfile();
      int available = this.entries.get(0).records.size();
      int count = option.numOfItems;
      long size = option.totalSizeInBytes;
      int pluralsId = count < available ? 2131755021 : 2131755020;
      return context.getResources().getQuantityString(pluralsId, count, Integer.valueOf(count), SizeFormatter.format(context, size));
   }

   /**
    * For a photo batch the picked profile's byte total is used. Otherwise it is the size of the
    * filtered request, so excluded app packages do not count, unlike totalSize, which counts every
    * entry.
    */
   final long estimateSize() {
      if(this.isPhotoBatch()) {
         return MigrationSession.getInstance().getProfile().totalSizeInBytes;
      }

      return sizeOf(this.buildRequestItems());
   }

   /**
    * Picks the summary by category ordinal; an empty string makes the adapter hide the summary
    * line. Ordinals 1, 16 and 17 can break out of the switch to the shared tail below.
    */
   final String describe(Context context) {
      int ordinal = this.category.ordinal();
      String summary = "";
      switch(ordinal) {
      case 0: {
         Resources resources = context.getResources();
         Iterator<BackupEntry> iterator = this.entries.iterator();
         int iosLocalCount = 0;
         int simCount = 0;
         int iCloudCount = 0;
         int localCount = 0;

         // Only records with state 101 supply their own payload device list; other records
         // contribute the default instance's list. Each device's timestamp value is added to the
         // tally for its deviceId.
         while(iterator.hasNext()) {
            for(BackupRecord record : iterator.next().records) {
               for(DeviceInfo4 info : (record.state == 101 ? (DeviceInfoList2)record.payload : DeviceInfoList2.DEFAULT_INSTANCE).devices_) {
                  switch(info.deviceId) {
                  case "local":
                     localCount += info.timestamp;
                     break;
                  case "sim":
                     simCount += info.timestamp;
                     break;
                  case "ios_local":
                     iosLocalCount += info.timestamp;
                     break;
                  case "ios_icloud":
                     iCloudCount += info.timestamp;
                     break;
                  case "google":
                     // Google contacts are not counted here.
                     break;
                  default:
                     logger.warning("Contacts with unknown source: %s", info.deviceId);
                     break;
                  }
               }
            }
         }

         // The first matching case wins, so "ios_local" and "ios_icloud" counts take precedence
         // over "sim" and "local" ones. Example: local 3 and sim 2 with no ios counts gives the
         // combined plural for 5; local 3 alone reuses the ios_local-only plural with 3.
         if(iosLocalCount > 0 && iCloudCount > 0) {
            summary = resources.getString(2131886171, Integer.valueOf(iCloudCount), Integer.valueOf(iosLocalCount));
         } else if(iosLocalCount > 0) {
            summary = resources.getQuantityString(2131755011, iosLocalCount, Integer.valueOf(iosLocalCount));
         } else if(iCloudCount > 0) {
            summary = resources.getQuantityString(2131755013, iCloudCount, Integer.valueOf(iCloudCount));
         } else if(simCount > 0 && localCount > 0) {
            int deviceCount = localCount + simCount;
            summary = resources.getQuantityString(2131755012, deviceCount, Integer.valueOf(deviceCount));
         } else if(simCount > 0) {
            summary = resources.getQuantityString(2131755014, simCount, Integer.valueOf(simCount));
         } else if(localCount > 0) {
            summary = resources.getQuantityString(2131755011, localCount, Integer.valueOf(localCount));
         }

         return summary;
      }
      // Falls to the tail. With the category's device setting on, a photo batch gets its picked
      // summary plus the suffix string and other rows get the formatted size. With the setting
      // off, a photo batch gets its picked summary and other rows get the plain size.
      case 1:
         break;
      case 8:
         return MigrationSession.getInstance().isStateFlagSet() ? context.getString(2131886534) : context.getString(2131886525);
      case 9:
      case 10:
         return "";
      case 11:
         return context.getString(2131886522);
      case 12:
         return context.getString(2131886528);
      // With the device setting off these also break to the tail, where the setting is checked
      // again; unless the row is a photo batch, only the plain size is shown.
      case 16:
      case 17:
         if(!DeviceSettingsStore.getInstance(context).isEnabled(this.category.name())) {
            break;
         }

         return this.formatSize(context);
      case 18:
         return context.getString(2131886540);
      // Describes the session's selected items. With no config found, the text holds this device's
      // name; with a named config, that name; with an unnamed one, a plural over the selected item
      // count plus the device name.
      case 19: {
         MigrationSession session = MigrationSession.getInstance();
         RomanescoConfigSet config = ThreadChecks.findConfig(session.getSelectedItems());
         String text;
         if(config == null) {
            text = context.getString(2131886531, ThreadChecks.getDeviceName(context));
         } else {
            String name = config.name;
            text = !TextUtils.isEmpty(name) ? context.getString(2131886530, name)
                  : context.getResources()
                  .getQuantityString(2131755022, session.getSelectedItemCount(), Integer.valueOf(session.getSelectedItemCount()), ThreadChecks.getDeviceName(context));
         }

         return text;
      }
      // Any other ordinal shows only the formatted total size of all entries.
      default:
         return SizeFormatter.format(context, this.totalSize());
      }

      if(DeviceSettingsStore.getInstance(context).isEnabled(this.category.name())) {
         return this.isPhotoBatch() ? String.format("%1$s %2$s", this.describePhotos(context), context.getString(2131886325)) : this.formatSize(context);
      }

      if(this.isPhotoBatch()) {
         return this.describePhotos(context);
      }

      return SizeFormatter.format(context, this.totalSize());
   }

   /**
    * Returns entries unchanged when there is no selector. Otherwise it builds a new list,
    * rebuilding each appdata or apk entry with filtered, sorted records, while entries of other
    * flavors pass through as the same objects. The original entries are left as they were.
    */
   public final List<BackupEntry> buildRequestItems() {
      if(this.selector != null && this.entries != null) {
         List<BackupEntry> result = new ArrayList<>();

         for(BackupEntry entry : this.entries) {
            ChoiceSelector selector = this.selector;
            BackupItem item = entry.item;
            if(item == null) {
               item = BackupItem.DEFAULT_INSTANCE;
            }

            String flavor = item.name;
            if(flavor.equals("appdata") || flavor.equals("apk")) {
               edj entryBuilder = BackupEntry.DEFAULT_INSTANCE.m();
               edj itemBuilder = BackupItem.DEFAULT_INSTANCE.m();
               // The c check and m() call come before every write to a builder's b, and j() builds
               // the result afterwards; keep that order when setting more fields.
               if(itemBuilder.c) {
                  itemBuilder.m();
                  itemBuilder.c = false;
               }

               BackupItem newItem = (BackupItem)itemBuilder.b;
               newItem.name = flavor;
               if(entryBuilder.c) {
                  entryBuilder.m();
                  entryBuilder.c = false;
               }

               BackupEntry newEntry = (BackupEntry)entryBuilder.b;
               BackupItem builtItem = (BackupItem)itemBuilder.j();
               newEntry.item = builtItem;
               BackupItem sameItem = entry.item;
               if(sameItem == null) {
                  sameItem = BackupItem.DEFAULT_INSTANCE;
               }

               String entryFlavor = sameItem.name;
               List records;
               if(entryFlavor.equals("appdata")) {
                  // Collect every package that must not be part of the app data request.
                  dpr excludedBuilder = new dpr<>();
                  AppDataRestoreChoiceFilter filter = (AppDataRestoreChoiceFilter)selector;
                  excludedBuilder.g(filter.packageNames);
                  String extraExcluded = AppFlags.excludedPackages.get();
                  excludedBuilder.g(StringUtil.isNullOrEmpty(extraExcluded) ? dpi.q() : dne.d(",").g(extraExcluded));
                  Set skipped;
                  // With no exclusions, keyedItems is used as it is. Otherwise every token file
                  // except the explicit exclusions is skipped, and restore_token_file and @pm@ are
                  // taken out of the skipped set, so they are never excluded on this ground.
                  if(filter.exclusions.isEmpty()) {
                     skipped = filter.keyedItems;
                  } else {
                     skipped = new HashSet<>();
                     skipped.addAll(filter.tokenFiles);
                     skipped.removeAll(filter.exclusions);
                     skipped.removeAll(filter.exclusions);
                     skipped.remove("restore_token_file");
                     skipped.remove("@pm@");
                  }

                  excludedBuilder.g(skipped);
                  Set choices = filter.items;
                  dpr unselectedBuilder = new dpr<>();

                  // A data category left unchecked maps to its system package, which is then
                  // excluded from app data too; only CALL_LOGS, SETTINGS and SMS are mapped.
                  for(RestoreChoice2 choice : (Set<RestoreChoice2>)choices) {
                     if(!choice.selected) {
                        if(TransferCategory.CALL_LOGS.equals(choice.category)) {
                           unselectedBuilder.h(SystemPackages.CALL_LOGS);
                           continue;
                        }

                        if(TransferCategory.SETTINGS.equals(choice.category)) {
                           unselectedBuilder.h(SystemPackages.SETTINGS);
                           continue;
                        }

                        if(TransferCategory.SMS.equals(choice.category)) {
                           unselectedBuilder.h(SystemPackages.SMS);
                        }
                     }
                  }

                  excludedBuilder.g(unselectedBuilder.f());
                  dpt excluded = excludedBuilder.f();
                  records = new ArrayList<>(entry.records.size());

                  // A record whose key is in the combined excluded set is logged and dropped; the
                  // rest keep their original order until the sort.
                  for(BackupRecord record : entry.records) {
                     if(excluded.contains(record.key)) {
                        AppDataRestoreChoiceFilter.logger.info("Package %s excluded from request.", record.key);
                        continue;
                     }

                     records.add(record);
                  }

                  // The second comparator argument differs between flavors: 2 here and 0 for apk.
                  Collections.sort(records, new RecordComparator(filter, 2));
               } else {
                  if(!entryFlavor.equals("apk")) {
                     throw new IllegalArgumentException("Not supported for the flavor ".concat(String.valueOf(entryFlavor)));
                  }

                  records = new ArrayList<>(entry.records.size());

                  // A package is kept only if it is in systemPackages and not in packageNames; all
                  // others are logged and skipped. For example, a key in both sets is dropped.
                  for(BackupRecord record : entry.records) {
                     String packageName = record.key;
                     AppDataRestoreChoiceFilter filter = (AppDataRestoreChoiceFilter)selector;
                     if(!filter.packageNames.contains(packageName) && filter.systemPackages.contains(packageName)) {
                        records.add(record);
                        continue;
                     }

                     AppDataRestoreChoiceFilter.logger.info("Package %s is unavailable by user. Will not transfer", record.key);
                  }

                  Collections.sort(records, new RecordComparator((AppDataRestoreChoiceFilter)selector, 0));
               }

               if(entryBuilder.c) {
                  entryBuilder.m();
                  entryBuilder.c = false;
               }
               ((BackupEntry)entryBuilder.b).freezeRecords();
               // The builder starts from the default instance, so after addAll its records list
               // holds only the filtered records, and the rebuilt entry replaces the original in
               // result.
               ProtoMessage.addAll(records, ((BackupEntry)entryBuilder.b).records);
               entry = (BackupEntry)entryBuilder.j();
            }

            result.add(entry);
         }

         return result;
      }

      return this.entries;
   }

   /**
    * Returns true at the first device from "ios_icloud", "ios_local", "local" or "sim" with a
    * positive count; "google" and any other source never count. Returns false when there are no
    * entries or no such device.
    */
   final boolean hasTransferData() {
      Iterator<BackupEntry> iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         for(BackupRecord record : iterator.next().records) {
            for(DeviceInfo4 info : (record.state == 101 ? (DeviceInfoList2)record.payload : DeviceInfoList2.DEFAULT_INSTANCE).devices_) {
               String source = info.deviceId;
               boolean deviceSource = "ios_icloud".equals(source) || "ios_local".equals(source) || "local".equals(source) || "sim".equals(source);
               int count = info.timestamp;
               if(deviceSource && count > 0) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Ordinal 0 is offered only when its records hold device counts, ordinal 12 never, and all
    * others always.
    */
   final boolean canTransfer() {
      switch(this.category.ordinal()) {
      default:
         return true;
      case 0:
         return this.hasTransferData();
      case 12:
         return false;
      }
   }

   /**
    * For ordinals 1, 16 and 17, when the session flag is set and an entry passes
    * ItemFilter.anyMatchFilter, it marks the category as shown and stores its item count under a
    * fixed prefix plus the category name. These rows are then dropped if that count is zero.
    * Ordinals 4, 5 and 20 are never restored; the rest always are.
    */
   final boolean shouldRestore(Context context) {
      switch(this.category.ordinal()) {
      case 1:
      case 16:
      case 17:
         if(MigrationSession.getInstance().isStateFlagSet() && this.entries.stream().anyMatch(ItemFilter.anyMatchFilter)) {
            DeviceSettingsStore.getInstance(context).markShown(this.category.name());
            DeviceSettingsStore store = DeviceSettingsStore.getInstance(context);
            String name = this.category.name();
            int count = this.totalCount();
            Context storeContext = store.context;
            String suffix = String.valueOf(name);
            DeviceUtils.putInt(storeContext, suffix.length() != 0 ? "has_icloud_items_local_items_".concat(suffix)
                  : new String("has_icloud_items_local_items_"), count);
         }

         if(this.totalCount() == 0) {
            return false;
         }
         break;
      case 4:
      case 5:
      case 20:
         return false;
      default:
         break;
      }

      return true;
   }

   /**
    * True only for PHOTOS_AND_VIDEOS rows with the gate on and more records in the first entry
    * than the configured limit. The short-circuit keeps entries.get(0) from running for other
    * rows, but a photos row must have at least one entry.
    */
   final boolean isPhotoBatch() {
      return FeatureGate.isEnabled() && this.category.equals(TransferCategory.PHOTOS_AND_VIDEOS)
            && this.entries.get(0).records.size() > FeatureGate.instance.get().getPhotoBatchLimit();
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   /**
    * Wraps entries in a BackupEntryList so they travel as one serialized byte array; enabled and
    * selector are not written.
    */
   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.category.ordinal());
      edj builder = BackupEntryList.DEFAULT_INSTANCE.m();
      if(builder.c) {
         builder.m();
         builder.c = false;
      }
      ((BackupEntryList)builder.b).freezeEntries();
      ProtoMessage.addAll(this.entries, ((BackupEntryList)builder.b).entries);
      parcel.writeByteArray(((BackupEntryList)builder.j()).toByteArray());
      parcel.writeByte(this.selected ? (byte)1 : (byte)0);
      parcel.writeByte(this.expanded ? (byte)1 : (byte)0);
   }
}
