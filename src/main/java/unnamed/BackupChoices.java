/*
 * Turns a backup listing into restore choices for the user, and turns the selected choices back
 * into a request listing. getAvailableChoices groups each BackupEntry by the TransferCategory that
 * getDataFlavorMap gives its item name. It drops media when this device's configured size cap is
 * exceeded, and it adds extra SMS, call log, settings and eSIM choices. buildSelectionModel reads
 * the selected flag on those choices, trims photo batches to the session profile's item count and
 * sorts the result with a flavor rank map. getDataTypeOrder supplies the category rank that
 * sortByFlavorOrder and the transfer summary share.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class BackupChoices
{
    public static final int DEFAULT_FLAGS;
    private static final TagLogger LOGGER;

    static 
    {
        LOGGER = new TagLogger("RestoreChoiceState");
        DEFAULT_FLAGS = 0;
    }

    /**
     * Adds up the size of every record in the entry, using the handler's getItemSize when a
     * handler is given and the record's stored size when it is null. With no handler and records
     * of size 100 and 250 the result is 350. An entry with no records gives 0.
     */
    public static long estimateSize(final BaseFlavorHandler baseFlavorHandler, final BackupEntry backupEntry) {
        final Iterator<BackupRecord> iterator = backupEntry.records.iterator();
        long total = 0L;
        while (iterator.hasNext()) {
            final BackupRecord backupRecord = iterator.next();
            if (baseFlavorHandler == null) {
                total += backupRecord.size;
            }
            else {
                total += baseFlavorHandler.getItemSize(backupRecord);
            }
        }
        return total;
    }

    /**
     * Builds the request listing from only the choices whose selected flag is set. For a photo
     * batch, each entry is rebuilt with a trimmed set of records. Any other choice adds its
     * buildRequestItems output unchanged. The combined entries are then sorted and placed in a new
     * BackupEntryList.
     */
    public static BackupEntryList buildSelectionModel(final List<RestoreChoice2> choices) {
        final ArrayList<BackupEntry> entries = new ArrayList<BackupEntry>();
        final MigrationSession session = MigrationSession.getInstance();
        for (final RestoreChoice2 choice : choices) {
            if (!choice.selected) {
                continue;
            }
            if (choice.isPhotoBatch()) {
                for (final BackupEntry backupEntry : choice.buildRequestItems()) {
                    // The cap and the video setting are read from the session again for each
                    // entry, so they reflect the session as it is at that moment.
                    final int maxRecords = session.getProfile().numOfItems;
                    final boolean includeVideos = session.getFilterMode().hasVideos;
                    final ArrayList recentRecords = new ArrayList();
                    final ProtoList<BackupRecord> records = backupEntry.records;
                    // Walk backwards so the most recent records are kept.
                    final ListIterator<BackupRecord> recordIterator = records.listIterator(records.size());
                    // The walk stops once maxRecords records are kept, so a cap of zero or below
                    // keeps none. Example: records r0..r4 with a cap of 3, videos excluded and r3
                    // a video, keeps r4, r2 and r1, in that reversed order.
                    while (recordIterator.hasPrevious() && recentRecords.size() < maxRecords) {
                        final BackupRecord backupRecord = recordIterator.previous();
                        if (!includeVideos && PhotosAndVideosPickerOptionSetFactory.isVideo(backupRecord)) {
                            continue;
                        }
                        recentRecords.add(backupRecord);
                    }
                    // A fresh entry is built rather than the original being edited. It keeps the
                    // original item, or the default item when that is absent, and only the trimmed
                    // records.
                    final ProtoBuilder protoBuilder = BackupEntry.DEFAULT_INSTANCE.newBuilder();
                    final BackupItem item = backupEntry.item;
                    BackupItem itemOrDefault;
                    if (item == null) {
                        itemOrDefault = BackupItem.DEFAULT_INSTANCE;
                    }
                    else {
                        itemOrDefault = item;
                    }
                    // The builder's instance is written directly below, so a builder already
                    // marked as built is first copied on write and unmarked.
                    if (protoBuilder.isBuilt) {
                        protoBuilder.copyOnWrite();
                        protoBuilder.isBuilt = false;
                    }
                    final BackupEntry trimmedEntry = (BackupEntry)protoBuilder.instance;
                    itemOrDefault.getClass();
                    trimmedEntry.item = itemOrDefault;
                    trimmedEntry.version |= 0x1;
                    protoBuilder.addAllRecords(recentRecords);
                    entries.add((BackupEntry)protoBuilder.build());
                }
            }
            else {
                entries.addAll(choice.buildRequestItems());
            }
        }
        final ProtoBuilder listBuilder = BackupEntryList.DEFAULT_INSTANCE.newBuilder();
        // Ranks each flavor name by its position in the list below, for example contacts 0, photos
        // 4 and apk 19. The comparator receives this map together with mode 4.
        final Map<Object, Integer> flavorOrder = new HashMap<Object, Integer>();
        final List<String> flavorNames = new ArrayList<String>();
        flavorNames.add("contacts");
        flavorNames.add("calendar");
        flavorNames.add("messages");
        flavorNames.add("message_attachments");
        flavorNames.add("photos");
        flavorNames.add("videos");
        flavorNames.add("music");
        flavorNames.add("downloads");
        flavorNames.add("ios_apps");
        flavorNames.add("ios_wallpaper");
        flavorNames.add("ios_alarm");
        flavorNames.add("notes");
        flavorNames.add("esim");
        flavorNames.add(BackupConfig.IOS_WHATSAPP.name());
        flavorNames.add("appdata");
        flavorNames.add("settings");
        flavorNames.add("call_logs");
        flavorNames.add("sms");
        flavorNames.add("mms_attachments");
        flavorNames.add("apk");
        for (int i = 0; i < flavorNames.size(); ++i) {
            flavorOrder.put(flavorNames.get(i), i);
        }
        // The sort covers the whole combined list, not each choice's entries separately.
        Collections.sort(entries, new SortComparator(flavorOrder, 4));
        listBuilder.addAllEntries(entries);
        return (BackupEntryList)listBuilder.build();
    }

    /**
     * Returns an immutable copy of the whole list when keepAll is set. Otherwise it keeps only the
     * choices that pass the RestoreFilter.NON_CALENDAR_NOTES predicate.
     */
    static ImmutableList<RestoreChoice2> filterTransferables(final List<RestoreChoice2> list, final boolean keepAll) {
        ImmutableList<RestoreChoice2> immutableList;
        if (keepAll) {
            immutableList = ImmutableList.copyOf(list);
        }
        else {
            immutableList = ImmutableList.n(ListUtils.filter(list, RestoreFilter.NON_CALENDAR_NOTES));
        }
        return immutableList;
    }

    /**
     * Sorts a copy, leaving the caller's list in its original order. The rank map comes from
     * getDataTypeOrder (APPS 0 through EMAIL 20) and is passed to the comparator in mode 3.
     */
    static ImmutableList<RestoreChoice2> sortByFlavorOrder(final List<RestoreChoice2> list) {
        final ArrayList sorted = new ArrayList(list);
        final EnumMap<TransferCategory, Integer> enumMap = new EnumMap<TransferCategory, Integer>((Class<TransferCategory>)TransferCategory.class);
        final List<TransferCategory> dataTypeOrder = getDataTypeOrder();
        for (int i = 0; i < dataTypeOrder.size(); ++i) {
            enumMap.put((TransferCategory)dataTypeOrder.get(i), (Integer) i);
        }
        Collections.sort((List<Object>)sorted, new SortComparator(enumMap, 3));
        return ImmutableList.copyOf(sorted);
    }

    /**
     * Builds one choice per TransferCategory that has matching entries, in the enum's declaration
     * order, followed by any extra SMS, call log, settings and eSIM choices. deviceName selects
     * which configured media cap applies. context feeds the path handlers, the per-choice restore
     * checks and the eSIM check.
     */
    public static ArrayList<RestoreChoice2> getAvailableChoices(final Context context, final BackupEntryList backupEntryList, final String deviceName) {
        final EnumMap<TransferCategory, List<BackupEntry>> entriesByCategory = new EnumMap<TransferCategory, List<BackupEntry>>((Class<TransferCategory>)TransferCategory.class);
        final PathSanitizer pathSanitizer = PathSanitizer.of(context, null, null);
        final Map<String, TransferCategory> dataFlavorMap = getDataFlavorMap();
        final Iterator<BackupEntry> iterator = backupEntryList.entries.iterator();
        // First pass: totals the photos, videos and music entries, each measured with the handler
        // that PathSanitizer resolves for its item name. If resolve yields null, estimateSize
        // falls back to the stored record sizes.
        long mediaSize = 0L;
        while (iterator.hasNext()) {
            final BackupEntry backupEntry = iterator.next();
            final BackupItem item = backupEntry.item;
            BackupItem backupItem;
            if (item == null) {
                backupItem = BackupItem.DEFAULT_INSTANCE;
            }
            else {
                backupItem = item;
            }
            switch (backupItem.name) {
                case "photos":
                case "videos":
                case "music":
                    BackupItem mediaItem;
                    if (backupEntry.item == null) {
                        mediaItem = BackupItem.DEFAULT_INSTANCE;
                    }
                    else {
                        mediaItem = backupEntry.item;
                    }
                    mediaSize += estimateSize(pathSanitizer.resolve(mediaItem.name), backupEntry);
                    break;
            }
        }
        // The cap flag is a comma-separated list, and each entry is split on semicolons and the
        // parts are handed to NameSizePair. An entry that NameSizePair rejects is logged and
        // skipped, so one bad entry does not discard the rest. An empty or missing flag means no
        // caps.
        final String value = FeatureFlags.devicesWithMediaCap.get();
        List<NameSizePair> limits;
        if (TextUtils.isEmpty(value)) {
            limits = ImmutableList.of();
        }
        else {
            final ArrayList<NameSizePair> parsed = new ArrayList<NameSizePair>();
            for (final String limitEntry : Arrays.asList(value.split(","))) {
                try {
                    parsed.add(new NameSizePair(Arrays.asList(limitEntry.split(";"))));
                }
                catch (IllegalArgumentException ex) {
                    LOGGER.log("Not able to parse: %s", limitEntry);
                }
                catch (UnsupportedEncodingException ex) {
                    LOGGER.log("Not able to decode %s", ex.getMessage());
                }
            }
            limits = ImmutableList.copyOf(parsed);
        }
        // Media is left out when this device has a configured cap that the media size exceeds.
        final int limitCount = limits.size();
        boolean overMediaLimit = false;
        // The loop stops at the first cap whose name equals deviceName and whose size is below
        // mediaSize. A total equal to the cap does not set the flag. Example: a cap of 500 for
        // devA with media totalling 600 on devA sets it. A null deviceName never matches.
        for (int i = 0; i < limitCount; i++) {
            final NameSizePair limit = limits.get(i);
            final String name = limit.name;
            if (name != null && name.equals(deviceName) && mediaSize > limit.size) {
                overMediaLimit = true;
                break;
            }
        }
        final boolean stateFlagSet = MigrationSession.getInstance().isStateFlagSet();
        BackupEntry appDataEntry = null;
        boolean selectAll = false;
        // When the session state flag is set, transfer phase 2 switches to select-all mode.
        if (stateFlagSet) {
            final int activeTransferPhase = MigrationSession.getActiveTransferPhase();
            if (activeTransferPhase == 0) {
                throw null;
            }
            if (activeTransferPhase == 2) {
                selectAll = true;
            }
        }
        for (final BackupEntry entry : backupEntryList.entries) {
            // Entries with no records are dropped, except in select-all mode.
            if (!selectAll && entry.records.size() == 0) {
                continue;
            }
            if (overMediaLimit) {
                if ("photos".equals(((entry.item == null) ? BackupItem.DEFAULT_INSTANCE : entry.item).name)) {
                    continue;
                }
                if ("videos".equals(((entry.item == null) ? BackupItem.DEFAULT_INSTANCE : entry.item).name)) {
                    continue;
                }
                if ("music".equals(((entry.item == null) ? BackupItem.DEFAULT_INSTANCE : entry.item).name)) {
                    continue;
                }
            }
            BackupItem entryItem;
            if (entry.item == null) {
                entryItem = BackupItem.DEFAULT_INSTANCE;
            }
            else {
                entryItem = entry.item;
            }
            // The appdata entry is remembered before the category lookup, and if the listing holds
            // several, the last one wins. Its record keys later decide the extra choices.
            if (true == "appdata".equals(entryItem.name)) {
                appDataEntry = entry;
            }
            BackupItem flavorItem;
            if (entry.item == null) {
                flavorItem = BackupItem.DEFAULT_INSTANCE;
            }
            else {
                flavorItem = entry.item;
            }
            // Names missing from the flavor map are logged and skipped. This includes videos
            // whenever getDataFlavorMap maps only photos.
            final TransferCategory transferCategory = dataFlavorMap.get(flavorItem.name);
            if (transferCategory == null) {
                final TagLogger log = BackupChoices.LOGGER;
                final Object[] args = new Object[1];
                BackupItem unknownItem;
                if (entry.item == null) {
                    unknownItem = BackupItem.DEFAULT_INSTANCE;
                }
                else {
                    unknownItem = entry.item;
                }
                args[0] = unknownItem.name;
                log.debug("Unknown data flavor %s", args);
                continue;
            }
            // Entries of one category are gathered in listing order, so appdata and apk entries
            // share the APPS list.
            List<BackupEntry> categoryEntries = entriesByCategory.get(transferCategory);
            if (categoryEntries == null) {
                categoryEntries = new ArrayList<BackupEntry>();
                entriesByCategory.put(transferCategory, categoryEntries);
            }
            categoryEntries.add(entry);
        }
        final ArrayList<RestoreChoice2> choices = new ArrayList<RestoreChoice2>();
        // Iterating TransferCategory.values() fixes the choice order to the enum's declaration
        // order, whatever the order of the listing.
        for (final TransferCategory transferCategory : TransferCategory.values()) {
            // When the session flag is set on a legacy device, categories in
            // HandlerRegistry.NON_MEDIA_TYPES get no choice.
            if (stateFlagSet && DeviceInfo.isLegacyDevice() && HandlerRegistry.NON_MEDIA_TYPES.contains(transferCategory)) {
                continue;
            }
            final List<BackupEntry> categoryEntries = entriesByCategory.get(transferCategory);
            if (categoryEntries == null) {
                continue;
            }
            final RestoreChoice2 choice = new RestoreChoice2(transferCategory, categoryEntries);
            // In select-all mode the choice is marked selected without consulting canTransfer or
            // shouldRestore, and it stays collapsed. Otherwise each check sets its own flag
            // independently.
            if (selectAll) {
                choice.selected = true;
            }
            else {
                if (choice.canTransfer()) {
                    choice.selected = true;
                }
                if (choice.shouldRestore(context)) {
                    choice.expanded = true;
                }
            }
            choices.add(choice);
        }
        // An extra choice with no entries is added for each system package found among the appdata
        // record keys. These choices are appended after the category choices, and they use the
        // normal checks even in select-all mode.
        if (appDataEntry != null) {
            boolean hasTelephony = false;
            boolean hasCallLogs = false;
            boolean hasSettings = false;
            for (final BackupRecord backupRecord : appDataEntry.records) {
                if ("com.android.providers.telephony".equals(backupRecord.key)) {
                    hasTelephony = true;
                }
                else if ("com.android.calllogbackup".equals(backupRecord.key)) {
                    hasCallLogs = true;
                }
                else {
                    if (!"com.android.providers.settings".equals(backupRecord.key)) {
                        continue;
                    }
                    hasSettings = true;
                }
            }
            if (hasTelephony) {
                final RestoreChoice2 smsChoice = new RestoreChoice2(TransferCategory.SMS, ImmutableList.of());
                if (smsChoice.canTransfer()) {
                    smsChoice.selected = true;
                }
                if (smsChoice.shouldRestore(context)) {
                    smsChoice.expanded = true;
                }
                choices.add(smsChoice);
            }
            if (hasCallLogs) {
                final RestoreChoice2 callLogChoice = new RestoreChoice2(TransferCategory.CALL_LOGS, ImmutableList.of());
                if (callLogChoice.canTransfer()) {
                    callLogChoice.selected = true;
                }
                if (callLogChoice.shouldRestore(context)) {
                    callLogChoice.expanded = true;
                }
                // An incomplete listing forces the call log choice to unselected and collapsed,
                // overriding both checks.
                if (!backupEntryList.complete) {
                    callLogChoice.selected = false;
                    callLogChoice.expanded = false;
                }
                choices.add(callLogChoice);
            }
            if (hasSettings) {
                final RestoreChoice2 settingsChoice = new RestoreChoice2(TransferCategory.SETTINGS, ImmutableList.of());
                if (settingsChoice.canTransfer()) {
                    settingsChoice.selected = true;
                }
                if (settingsChoice.shouldRestore(context)) {
                    settingsChoice.expanded = true;
                }
                choices.add(settingsChoice);
            }
        }
        // The eSIM choice depends only on ThreadChecks.hasEsim for the context, not on any listing
        // entry.
        if (ThreadChecks.hasEsim(context)) {
            final RestoreChoice2 esimChoice = new RestoreChoice2(TransferCategory.ESIM, ImmutableList.of());
            if (esimChoice.canTransfer()) {
                esimChoice.selected = true;
            }
            if (esimChoice.shouldRestore(context)) {
                esimChoice.expanded = true;
            }
            choices.add(esimChoice);
        }
        return choices;
    }

    /**
     * Returns a new mutable list on every call, ranking 21 categories from APPS at index 0 to
     * EMAIL at index 20. Callers turn these positions into rank maps.
     */
    static List<TransferCategory> getDataTypeOrder() {
        final ArrayList<TransferCategory> list = new ArrayList<TransferCategory>();
        list.add(TransferCategory.APPS);
        list.add(TransferCategory.IOS_APPS);
        list.add(TransferCategory.ESIM);
        list.add(TransferCategory.CONTACTS);
        list.add(TransferCategory.PHOTOS_AND_VIDEOS);
        list.add(TransferCategory.PHOTOS);
        list.add(TransferCategory.VIDEOS);
        list.add(TransferCategory.MUSIC);
        list.add(TransferCategory.SMS);
        list.add(TransferCategory.MESSAGES);
        list.add(TransferCategory.MMS_ATTACHMENTS);
        list.add(TransferCategory.MESSAGE_ATTACHMENTS);
        list.add(TransferCategory.CALENDAR);
        list.add(TransferCategory.NOTES);
        list.add(TransferCategory.WALLPAPER);
        list.add(TransferCategory.ALARM);
        list.add(TransferCategory.IOS_WHATSAPP);
        list.add(TransferCategory.SETTINGS);
        list.add(TransferCategory.CALL_LOGS);
        list.add(TransferCategory.DOWNLOADS);
        list.add(TransferCategory.EMAIL);
        return list;
    }

    /**
     * Maps item names to categories and builds a fresh map on each call. With the session state
     * flag set, HandlerRegistry.isMediaStoreEnabled decides whether photos and videos are mapped
     * separately; otherwise MediaFlavorHandler.shouldIncludeVideos decides. When they are not
     * separate, only photos is mapped, to PHOTOS_AND_VIDEOS. Both appdata and apk map to APPS.
     */
    public static Map<String, TransferCategory> getDataFlavorMap() {
        final HashMap<String, TransferCategory> hashMap = new HashMap<String, TransferCategory>();
        if (MigrationSession.getInstance().isStateFlagSet() ? HandlerRegistry.isMediaStoreEnabled() : MediaFlavorHandler.shouldIncludeVideos()) {
            hashMap.put("videos", TransferCategory.VIDEOS);
            hashMap.put("photos", TransferCategory.PHOTOS);
        }
        else {
            hashMap.put("photos", TransferCategory.PHOTOS_AND_VIDEOS);
        }
        hashMap.put("downloads", TransferCategory.DOWNLOADS);
        hashMap.put("music", TransferCategory.MUSIC);
        hashMap.put("contacts", TransferCategory.CONTACTS);
        hashMap.put("appdata", TransferCategory.APPS);
        hashMap.put("apk", TransferCategory.APPS);
        hashMap.put("messages", TransferCategory.MESSAGES);
        hashMap.put("message_attachments", TransferCategory.MESSAGE_ATTACHMENTS);
        hashMap.put("sms", TransferCategory.SMS);
        hashMap.put("settings", TransferCategory.SETTINGS);
        hashMap.put("call_logs", TransferCategory.CALL_LOGS);
        hashMap.put("calendar", TransferCategory.CALENDAR);
        hashMap.put("ios_apps", TransferCategory.IOS_APPS);
        hashMap.put("ios_wallpaper", TransferCategory.WALLPAPER);
        hashMap.put("ios_alarm", TransferCategory.ALARM);
        hashMap.put("mms_attachments", TransferCategory.MMS_ATTACHMENTS);
        hashMap.put("notes", TransferCategory.NOTES);
        hashMap.put("esim", TransferCategory.ESIM);
        hashMap.put(BackupConfig.IOS_WHATSAPP.name(), TransferCategory.IOS_WHATSAPP);
        return hashMap;
    }
}
