/*
 * Reads the calendar SQLite database from an iOS backup, turns its events into calendar events
 * grouped by calendar, and hands them to the exporter. getCount, getProgress and getRecords all
 * depend on queryEventCount, which caches the number of importable events in cachedCount until
 * reset clears it. run opens the database read-only and reads event rows joined with their
 * recurrence data, and with location data when the location/url feature is on. It then adds
 * attendees to event descriptions and, under the same feature, turns alarms into reminders.
 * Exceptions to recurring events are attached to their original event's id in a per-calendar map,
 * and each calendar's info, events and exceptions become one bucket for export.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.SparseArray;
import com.google.android.apps.pixelmigrate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/** Handles calendar data migration. */
public final class CalendarBackup extends AbstractFlavorHandler {
    private static final TaggedLogger logger = new TagLogger("IosMigrate", "CalendarRestore");

    /**
     * Appends the keys of table to query as a parenthesized, comma-separated list ending in ";",
     * which completes an SQL IN clause. For example, keys 3, 7 and 9 turn "... IN " into "... IN
     * (3,7,9);". Only the integer keys are written and the values are ignored. An empty table
     * gives "();".
     */
    private static String appendKeyList(SparseArray<CalendarEvent> table, String query) {
        StringBuilder sb = new StringBuilder(query);
        sb.append("(");
        for (int i = 0, n = table.size(); i < n; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(table.keyAt(i));
        }
        sb.append(");");
        return sb.toString();
    }

    /**
     * Receives, in one call at the end of run, every calendar bucket that run builds.
     */
    private final GoogleCalendarExporter eventWriter;
    /**
     * Null means the count has not been queried yet. queryEventCount sets it, reset clears it, and
     * a failed query stores 0.
     */
    private Integer cachedCount;

    public CalendarBackup(
            Context context,
            File backupFolder,
            GoogleCalendarExporter exporter,
            BackupCallback callback) {
        // The first list names the calendar database; the second names its "-wal" companion file
        // at the same path.
        super(
                context,
                "calendar",
                backupFolder,
                callback,
                ImmutableLists.single("/var/mobile/Library/Calendar/Calendar.sqlitedb"),
                ImmutableLists.single("/var/mobile/Library/Calendar/Calendar.sqlitedb-wal"));
        eventWriter = exporter;
    }

    /** Whether a database of the backup is encrypted and there is no decryptor to open it. */
    private boolean isEncryptionEnabled() {
        // Returns true at the first encrypted entry when decryptor is null. With no entries, or
        // with a decryptor present, it returns false.
        for (BackupFileEntry entry : databases.values()) {
            if (entry.encrypted && decryptor == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // When encryption blocks reading, 0 is returned without touching the database.
        return isEncryptionEnabled() ? 0 : queryEventCount();
    }

    @Override
    public long getProgress() {
        // One unit for every 50 events, plus one so that zero events still give 1. For example,
        // 120 events give 120 / 50 = 2, plus 1 = 3.
        int numOauthPers = getCount() / 50 + 1;
        return TransferProgressNode.estimateBytesFor(numOauthPers);
    }

    @Override
    public List<BackupRecord> getRecords() {
        // No record is produced when nothing is importable or when encryption blocks reading.
        // Otherwise a single record holds the device id, the database size and the event count.
        if (queryEventCount() == 0 || isEncryptionEnabled()) {
            return ImmutableLists.empty();
        }
        MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.createBuilder();
        String key = deviceId;
        // Before each field write, a builder flagged as built gets copyOnWrite and its flag
        // cleared, so the write lands on the builder's current instance.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        BackupRecord record = (BackupRecord) builder.instance;
        // Bits 1, 2 and 4 of bitField0_ mark key, size and timestamp as set.
        record.bitField0_ |= 1;
        record.key = key;
        // The count checked above is nonzero, and queryEventCount caches a nonzero value only if
        // this entry was present when it counted.
        long size = databases.get("/var/mobile/Library/Calendar/Calendar.sqlitedb").size;
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        record = (BackupRecord) builder.instance;
        record.bitField0_ |= 2;
        record.size = size;
        long count = queryEventCount();
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        record = (BackupRecord) builder.instance;
        record.bitField0_ |= 4;
        // The timestamp field carries the event count, not a time.
        record.timestamp = count;
        return ImmutableLists.single((BackupRecord) builder.build());
    }

    @Override
    public void reset() {
        super.reset();
        // Dropping the cache makes the next getCount or getRecords query the database again.
        cachedCount = null;
    }

    @Override
    public void run() {
        // Without the calendar database there is nothing to export, and no error is recorded.
        if (!databases.containsKey("/var/mobile/Library/Calendar/Calendar.sqlitedb")) {
            return;
        }
        // The first three arrays are keyed by calendar row id and are always filled together by
        // ensureCalendar, so they share the same keys in the same order. eventsByRowId is keyed by
        // item row id and serves exception lookup, attendees and alarms.
        SparseArray<CalendarInfo> calendars = new SparseArray<>();
        SparseArray<List<CalendarEvent>> eventsByCalendar = new SparseArray<>();
        SparseArray<Map<String, List<BackupSnapshot>>> snapshotsByCalendar = new SparseArray<>();
        SparseArray<CalendarEvent> eventsByRowId = new SparseArray<>();
        try {
            SQLiteDatabase db =
                    SQLiteDatabase.openDatabase(
                            databases.get("/var/mobile/Library/Calendar/Calendar.sqlitedb").file.getPath(),
                            null, SQLiteDatabase.OPEN_READONLY);
            try {
                String query;

                // Both query variants return columns 0 to 16 in the same order, so the reads below
                // work for either one. Only the location/url variant adds Location.title,
                // Location.address and the url as columns 17 to 19. Sorting by orig_item_id puts
                // base events, which have 0 there, ahead of their exceptions, so originals are
                // already in eventsByRowId when their exceptions are read.
                if (BackupFeatureConfigProvider.shouldEnableIosCalendarLocationUrl()) {
                    query =
                            "select "
                                    + "  Calendar.ROWID, "
                                    + "  Calendar.title, "
                                    + "  CalendarItem.ROWID, "
                                    + "  CalendarItem.summary, "
                                    + "  CalendarItem.description, "
                                    + "  CalendarItem.start_date, "
                                    + "  CalendarItem.start_tz, "
                                    + "  CalendarItem.end_date, "
                                    + "  CalendarItem.end_tz, "
                                    + "  CalendarItem.all_day, "
                                    + "  CalendarItem.has_recurrences, "
                                    + "  CalendarItem.orig_item_id, "
                                    + "  CalendarItem.orig_date, "
                                    + "  Recurrence.frequency, "
                                    + "  Recurrence.interval, "
                                    + "  Recurrence.end_date, "
                                    + "  Recurrence.specifier, "
                                    + "  Location.title, "
                                    + "  Location.address, "
                                    + "  CalendarItem.url "
                                    + "from "
                                    + "  CalendarItem, "
                                    + "  Calendar, "
                                    + "  Store "
                                    + "left join "
                                    + "  Recurrence ON Recurrence.owner_id = CalendarItem.ROWID "
                                    + "left join "
                                    + "  Location ON Location.item_owner_id = CalendarItem.ROWID "
                                    + "where "
                                    + "  CalendarItem.calendar_id = Calendar.ROWID "
                                    + "  AND Calendar.store_id = Store.ROWID "
                                    + "  AND Store.Name in (\"Default\", \"iCloud\") "
                                    + "  AND Calendar.supported_entity_types = 4 "
                                    + "order by "
                                    + "  CalendarItem.orig_item_id ASC "
                                    + "limit %d; ";
                } else {
                    query =
                            "select "
                                    + "  Calendar.ROWID, "
                                    + "  Calendar.title, "
                                    + "  CalendarItem.ROWID, "
                                    + "  CalendarItem.summary, "
                                    + "  CalendarItem.description, "
                                    + "  CalendarItem.start_date, "
                                    + "  CalendarItem.start_tz, "
                                    + "  CalendarItem.end_date, "
                                    + "  CalendarItem.end_tz, "
                                    + "  CalendarItem.all_day, "
                                    + "  CalendarItem.has_recurrences, "
                                    + "  CalendarItem.orig_item_id, "
                                    + "  CalendarItem.orig_date, "
                                    + "  Recurrence.frequency, "
                                    + "  Recurrence.interval, "
                                    + "  Recurrence.end_date, "
                                    + "  Recurrence.specifier "
                                    + "from "
                                    + "  CalendarItem, "
                                    + "  Calendar, "
                                    + "  Store "
                                    + "left join "
                                    + "  Recurrence ON Recurrence.owner_id = CalendarItem.ROWID "
                                    + "where "
                                    + "  CalendarItem.calendar_id = Calendar.ROWID "
                                    + "  AND Calendar.store_id = Store.ROWID "
                                    + "  AND Store.Name in (\"Default\", \"iCloud\") "
                                    + "  AND Calendar.supported_entity_types = 4 "
                                    + "order by "
                                    + "  CalendarItem.orig_item_id ASC "
                                    + "limit %d; ";
                }

                // The limit comes from a feature flag. Locale.US makes %d format with ASCII digits
                // whatever the device locale is.
                Cursor cursor = db.rawQuery(
                        String.format(Locale.US, query, FeatureFlags.maxIosCalendarEventsFlavorInD2dMigrate.get()),
                        null);
                try {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        // Column 0 is the calendar row id and column 2 is the item row id.
                        int calendarRowId = cursor.getInt(0);
                        int eventRowId = cursor.getInt(2);

                        // Skip records with a missing time zone.
                        if (TextUtils.isEmpty(cursor.getString(6))
                                || TextUtils.isEmpty(cursor.getString(8))) {
                            logger.warning("Skipping event with null timezone.");
                            backupInfo.recordError(deviceId, 2, 0);
                            continue;
                        }

                        CalendarEvent event = new CalendarEvent();
                        event.summary = cursor.getString(3);
                        event.description = cursor.getString(4);
                        // This id is the key under which the event's exceptions are stored in the
                        // per-calendar map.
                        event.id = IosCalendarUtil.buildMigrateLabel(Integer.toString(eventRowId));

                        // The url goes after the description on a new line. For example,
                        // description "Lunch" and url "u" give "Lunch\nu". An empty description
                        // gives just "u", and an empty url leaves the description unchanged.
                        if (BackupFeatureConfigProvider.shouldEnableIosCalendarLocationUrl()) {
                            // Append the url to the description and set the location.
                            String description = event.description;
                            {
                                String url = cursor.getString(19);
                                if (!TextUtils.isEmpty(url)) {
                                    StringBuilder descBuilder = new StringBuilder();
                                    if (!TextUtils.isEmpty(description)) {
                                        descBuilder.append(description);
                                        descBuilder.append("\n");
                                    }
                                    description = descBuilder.append(url).toString();
                                }
                            }
                            event.description = description;
                            {
                                // Priority: address > title > empty.
                                String location = cursor.getString(18);
                                // Column 18 (address) wins, then column 17 (title). The ""
                                // fallback fails the check below, so location stays unset when
                                // both are empty.
                                if (TextUtils.isEmpty(location)) {
                                    location = cursor.getString(17);
                                    if (TextUtils.isEmpty(location)) {
                                        location = "";
                                    }
                                }
                                if (!TextUtils.isEmpty(location)) {
                                    event.location = location;
                                }
                            }
                        }

                        // Columns 5 and 7 hold the dates as doubles. Each is converted with its
                        // own time zone, and the final argument is true for the start and false
                        // for the end.
                        double start = cursor.getDouble(5);
                        String startTimeZoneId = cursor.getString(6);
                        double end = cursor.getDouble(7);
                        String endTimeZoneId = cursor.getString(8);
                        boolean isAllDay = cursor.getInt(9) == 1;

                        event.start = IosCalendarUtil.createDateTimeValue(start, startTimeZoneId, isAllDay, true);
                        event.end = IosCalendarUtil.createDateTimeValue(end, endTimeZoneId, isAllDay, false);
                        boolean hasRecurrence = cursor.getInt(10) == 1;
                        if (hasRecurrence) {
                            // NaN stands for a missing recurrence end date. When
                            // buildRecurrenceRule returns an empty Optional, the event keeps no
                            // recurrence.
                            double endDate = Double.NaN;
                            if (!cursor.isNull(15)) {
                                endDate = cursor.getDouble(15);
                            }
                            Optional<String> recurrence =
                                    IosCalendarUtil.buildRecurrenceRule(
                                            cursor.getInt(13),
                                            cursor.getInt(14),
                                            endDate,
                                            cursor.getString(16));
                            if (recurrence.isPresent()) {
                                event.recurrence = ImmutableLists.single(recurrence.get());
                            }
                        }

                        int origRowId = cursor.getInt(11);
                        // An orig_item_id of 0 marks an event that belongs directly in its
                        // calendar's event list. Any other value is the row id of the recurring
                        // event this row is an exception to.
                        if (origRowId == 0) {
                            // Independent or recurring base event
                            ensureCalendar(
                                    calendars, eventsByCalendar, snapshotsByCalendar, cursor, calendarRowId);
                            // ensureCalendar has just guaranteed that this list exists.
                            eventsByCalendar.get(calendarRowId).add(event);
                        } else {
                            // Exception event (not recurring)
                            CalendarEvent originalEvent = eventsByRowId.get(origRowId);
                            // The original is missing when its row was skipped or did not come
                            // back from the limited query. The exception is then dropped with
                            // error code 1, but it is still put in eventsByRowId below.
                            if (originalEvent == null) {
                                logger.warning("Original event not found.  Skip adding exception to the recurring event.");
                                backupInfo.recordError(deviceId, 1, 0);
                            } else {
                                double originalDate = cursor.getDouble(12);
                                // The snapshot pairs the exception event with the time of the
                                // occurrence it replaces. That time is converted with the
                                // exception's own start time zone and all-day flag.
                                BackupSnapshot snapshot = new BackupSnapshot();
                                snapshot.first = event;
                                snapshot.second = IosCalendarUtil.createDateTimeValue(originalDate, startTimeZoneId, isAllDay, true);
                                String origExternalId = originalEvent.id;
                                ensureCalendar(
                                        calendars, eventsByCalendar, snapshotsByCalendar, cursor, calendarRowId);
                                Map<String, List<BackupSnapshot>> exceptions =
                                        snapshotsByCalendar.get(calendarRowId);
                                // Exception lists are created on first use under the original
                                // event's id.
                                if (!exceptions.containsKey(origExternalId)) {
                                    exceptions.put(origExternalId, new ArrayList<BackupSnapshot>());
                                }
                                exceptions.get(origExternalId).add(snapshot);
                            }
                        }
                        // Every row that passed the time zone check is registered here, exceptions
                        // included, so the attendee and alarm queries below can cover it.
                        eventsByRowId.put(eventRowId, event);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Append attendees and reminders
                {
                    // Query the attendees of each event
                    Cursor eventCursor = null;
                    try {
                        // This selects participants of type 1 other than the item's own self
                        // attendee, limited to the item row ids collected above.
                        String eventQuery =
                                (appendKeyList(
                                        eventsByRowId,
                                        "select "
                                                + "  Participant.owner_id, "
                                                + "  Participant.email, "
                                                + "  Identity.display_name "
                                                + "from "
                                                + "  Participant, "
                                                + "  CalendarItem, "
                                                + "  Identity "
                                                + "where "
                                                + "  Participant.identity_id = Identity.ROWID "
                                                + "  AND Participant.owner_id = CalendarItem.ROWID "
                                                + "  AND Participant.type = 1 "
                                                + "  AND CalendarItem.self_attendee_id != Participant.ROWID "
                                                + "  AND CalendarItem.ROWID IN "));
                        eventCursor = db.rawQuery(eventQuery, null);
                        SparseArray<List<String>> attendees = new SparseArray<>();
                        for (eventCursor.moveToFirst();
                             !eventCursor.isAfterLast();
                             eventCursor.moveToNext()) {
                            int eventId = eventCursor.getInt(0);
                            String email = eventCursor.getString(1);
                            String displayName = eventCursor.getString(2);
                            // An attendee without an email is skipped with error code 3, and the
                            // event keeps its other attendees.
                            if (TextUtils.isEmpty(email)) {
                                logger.error("Error retrieving attendee email.");
                                backupInfo.recordError(deviceId, 3, 0);
                                continue;
                            }
                            List<String> attendeeList;
                            // Attendees are grouped by item row id and keep the order in which the
                            // cursor returns them.
                            if ((attendeeList = attendees.get(eventId)) == null) {
                                attendeeList = new ArrayList<>();
                                attendees.put(eventId, attendeeList);
                            }
                            attendeeList.add(IosCalendarUtil.formatNameWithEmail(displayName, email));
                        }
                        for (int i = 0, n = attendees.size(); i < n; i++) {
                            int eventId = attendees.keyAt(i);
                            // The query was limited to keys of eventsByRowId, so this lookup finds
                            // an event.
                            CalendarEvent event = eventsByRowId.get(eventId);
                            String description = event.description;
                            List<String> attendeeList = attendees.get(eventId);

                            // The new description is the old one, a plural header sized by the
                            // attendee count, then one attendee per line. For example, "Lunch"
                            // with attendees A and B becomes "Lunch\n<header>\nA\nB".
                            StringBuilder descBuilder = new StringBuilder();
                            if (!TextUtils.isEmpty(description)) {
                                descBuilder.append(description);
                                descBuilder.append("\n");
                            }
                            descBuilder.append(context
                                    .getResources()
                                    .getQuantityString(R.plurals.d2d_google_calendar_description_attendees, attendeeList.size()));

                            for (String attendeeStr : attendeeList) {
                                descBuilder.append("\n");
                                descBuilder.append(attendeeStr);
                            }
                            event.description = descBuilder.toString();
                        }

                        // Alarms are read only when the location/url feature is on. The query
                        // variable is reused for this IN query.
                        if (BackupFeatureConfigProvider.shouldEnableIosCalendarLocationUrl()) {
                            query = "select "
                                    + "  Alarm.calendaritem_owner_id, "
                                    + "  Alarm.trigger_interval "
                                    + "from "
                                    + "  Alarm "
                                    + "where "
                                    + "  Alarm.calendaritem_owner_id IN ";

                            Cursor alramCursor = null;
                            try {
                                alramCursor = db.rawQuery(appendKeyList(eventsByRowId, query), null);
                                SparseArray<List<Integer>> alarms = new SparseArray<>();
                                for (alramCursor.moveToFirst();
                                     !alramCursor.isAfterLast();
                                     alramCursor.moveToNext()) {
                                    int eventId = alramCursor.getInt(0);
                                    int triggerInterval = alramCursor.getInt(1);
                                    // Alarms with a zero interval are ignored. Others become whole
                                    // minutes from the absolute seconds, truncated. For example,
                                    // -900 gives 15 and -90 gives 1.
                                    if (triggerInterval != 0) {
                                        List<Integer> alarmList;
                                        if ((alarmList = alarms.get(eventId)) == null) {
                                            alarmList = new ArrayList<>();
                                            alarms.put(eventId, alarmList);
                                        }
                                        long minuteLong = TimeUnit.SECONDS.toMinutes(Math.abs(triggerInterval));
                                        alarmList.add((int) minuteLong);
                                    }
                                }
                                for (int i = 0; i < alarms.size(); i++) {
                                    int eventId = alarms.keyAt(i);
                                    // Each event with alarms gets non-default reminders, one
                                    // Reminder per alarm in query order. Any reminders already on
                                    // the event are replaced.
                                    ReminderSettings reminder = new ReminderSettings();
                                    reminder.useDefault = false;
                                    List<Integer> alarmList = alarms.get(eventId);
                                    List<Reminder> r = new ArrayList<Reminder>();
                                    for (int j = 0; j < alarmList.size(); j++) {
                                        Reminder alarm = new Reminder();
                                        alarm.initialize();
                                        alarm.minutes = alarmList.get(j);
                                        r.add(alarm);
                                    }
                                    reminder.overrides = r;
                                    eventsByRowId.get(eventId).reminders = reminder;
                                }
                            } finally {
                                if (alramCursor != null) {
                                    alramCursor.close();
                                }
                            }
                        }
                    } finally {
                        if (eventCursor != null) {
                            eventCursor.close();
                        }
                    }
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } catch (SQLiteException e) {
            // Any SQLiteException from opening or querying is recorded with error code 9. The
            // database file is then handed to preserveFile, and a LockdownException with code 49
            // is thrown, so nothing is exported.
            backupInfo.recordError(
                    deviceId,
                    9,
                    0);
            // Attempt to preserve the unreadable database file.
            BackupFileEntry entry = databases.get("/var/mobile/Library/Calendar/Calendar.sqlitedb");
            MigrateUtil.preserveFile(context, entry.file, entry.relativePath);
            throw new LockdownException(
                    "Reading Calendar database failed.", e, 49);
        }
        // Output calendar buckets
        List<CalendarBucket> output = new ArrayList<>();
        // valueAt(i) picks matching entries from the three arrays only because ensureCalendar
        // always puts the same key into all of them.
        for (int i = 0; i < calendars.size(); i++) {
            CalendarBucket bucket = new CalendarBucket(null, null, null, null);
            bucket.calendar = calendars.valueAt(i);
            bucket.setEvents(eventsByCalendar.valueAt(i));
            bucket.eventsByName = snapshotsByCalendar.valueAt(i);
            output.add(bucket);
        }
        try {
            // All buckets go out in one call, including an empty list when no calendar was found.
            // Only after it returns is the item reported as restored, using the database file
            // size. A CalendarSyncException is rethrown as a LockdownException.
            eventWriter.exportEvents(output, connection);
            backupInfo.onItemRestored(deviceId, databases.get("/var/mobile/Library/Calendar/Calendar.sqlitedb").size);
        } catch (CalendarSyncException e) {
            throw new LockdownException(e);
        }
    }

    /**
     * Setup {@link CalendarInfo} and create record bucket in {@link SparseArray}.
     */
    private final void ensureCalendar(
            SparseArray<CalendarInfo> calendars,
            SparseArray<List<CalendarEvent>> eventsByCalendar,
            SparseArray<Map<String, List<BackupSnapshot>>> snapshotsByCalendar,
            Cursor cursor,
            int calendarRowId) {
        // On the first row seen for a calendar, its name is taken from column 1. An empty name, or
        // the literal "DEFAULT_CALENDAR_NAME", is replaced by the localized unnamed-calendar
        // title. An empty event list and an empty exception map are created for the calendar.
        // Later calls for the same calendar do nothing.
        if (calendars.get(calendarRowId) == null) {
            String calendarName = cursor.getString(1);
            if (TextUtils.equals("DEFAULT_CALENDAR_NAME", calendarName)
                    || TextUtils.isEmpty(calendarName)) {
                calendarName = context.getString(R.string.calendar_unnamed_calendar_title);
            }
            CalendarInfo calendar = new CalendarInfo();
            calendar.summary = calendarName;
            calendars.put(calendarRowId, calendar);
            eventsByCalendar.put(calendarRowId, new ArrayList<CalendarEvent>());
            snapshotsByCalendar.put(calendarRowId, new HashMap<>());
        }
    }

    /**
     * Retrieves the count of importable events.
     */
    int queryEventCount() {
        // A cached 0, including one stored after a failed query, is also returned, so nothing is
        // retried until reset.
        if (cachedCount != null) {
            return cachedCount;
        }
        if (!databases.containsKey("/var/mobile/Library/Calendar/Calendar.sqlitedb")) {
            cachedCount = 0;
            return cachedCount;
        }
        try {
            SQLiteDatabase db =
                    SQLiteDatabase.openDatabase(
                            databases.get("/var/mobile/Library/Calendar/Calendar.sqlitedb").file.getPath(),
                            null, SQLiteDatabase.OPEN_READONLY);
            try {
                // This counts items in the same calendars that run reads, but only those whose
                // time zones are not null. It is not capped by the feature flag limit that run
                // applies.
                Cursor cursor = db
                        .rawQuery(
                                "select "
                                        + "  count(*)"
                                        + "from "
                                        + "  CalendarItem, "
                                        + "  Calendar, "
                                        + "  Store "
                                        + "where "
                                        + "  CalendarItem.calendar_id = Calendar.ROWID "
                                        + "  AND Calendar.store_id = Store.ROWID "
                                        + "  AND Store.Name in (\"Default\", \"iCloud\") "
                                        + "  AND Calendar.supported_entity_types = 4 "
                                        + "  AND CalendarItem.start_tz is not null "
                                        + "  AND CalendarItem.end_tz is not null; ",
                                null);
                try {
                    // A count(*) query returns exactly one row, so column 0 is read without
                    // checking the cursor.
                    cursor.moveToFirst();
                    cachedCount = cursor.getInt(0);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } catch (SQLiteException e) {
            // A failed count is recorded with error code 10 and logged. It is then cached as 0,
            // which makes getCount and getRecords report nothing to import.
            backupInfo.recordError(
                    deviceId,
                    10,
                    0);
            logger.errorWithThrowable("Error querying for number of events.", e);
            cachedCount = 0;
        }
        return cachedCount;
    }
}
