package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.Telephony;

import java.io.File;
import java.util.List;

/**
 * Restores the iPhone's text messages into this device's message store: each message with text
 * becomes a received or sent message of the conversation with its sender.
 */
public final class IosMessagesRestore extends AbstractFlavorHandler {
    private static final TaggedLogger LOG = new TagLogger("IosMigrate", "IosMessagesRestore");
    private static final String SMS_DB = "/var/mobile/Library/SMS/sms.db";
    private static final String MESSAGES_QUERY =
            "SELECT message.text, message.date, message.is_from_me, message.is_read, handle.id"
                    + " FROM message LEFT JOIN handle ON message.handle_id = handle.ROWID"
                    + " WHERE message.text IS NOT NULL AND handle.id IS NOT NULL";
    private static final String COUNT_QUERY =
            "SELECT COUNT(*) FROM message LEFT JOIN handle ON message.handle_id = handle.ROWID"
                    + " WHERE message.text IS NOT NULL AND handle.id IS NOT NULL";

    public IosMessagesRestore(Context context, File directory, AttachmentResolver attachmentResolver,
            MigrationConfig connection, BackupCallback callbacks, byte[] unused, byte[] unused2) {
        super(context, "messages", directory, callbacks, FrozenList.of(SMS_DB), FrozenList.empty());
    }

    private SQLiteDatabase openMessages() {
        BackupFileEntry entry = databases.get(SMS_DB);
        if (entry == null || entry.file == null) {
            return null;
        }
        return SQLiteDatabase.openDatabase(entry.file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public final int getCount() {
        try (SQLiteDatabase messages = openMessages()) {
            if (messages == null) {
                return 0;
            }
            try (Cursor cursor = messages.rawQuery(COUNT_QUERY, null)) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        } catch (SQLiteException e) {
            LOG.errorWithThrowable("Unable to count messages.", e);
            return 0;
        }
    }

    @Override
    public final List<BackupRecord> getRecords() {
        BackupFileEntry entry = databases.get(SMS_DB);
        if (entry == null) {
            return FrozenList.empty();
        }
        MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.createBuilder();
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        BackupRecord record = (BackupRecord) builder.instance;
        record.bitField0_ |= 3;
        record.key = deviceId;
        record.size = entry.size;
        return FrozenList.of((BackupRecord) builder.build());
    }

    @Override
    public final void run() {
        int restored = 0;
        int failed = 0;
        try (SQLiteDatabase messages = openMessages()) {
            if (messages == null) {
                return;
            }
            try (Cursor cursor = messages.rawQuery(MESSAGES_QUERY, null)) {
                while (cursor.moveToNext()) {
                    long appleDate = cursor.getLong(1);
                    boolean fromMe = cursor.getInt(2) != 0;
                    ContentValues values = new ContentValues();
                    values.put(Telephony.Sms.ADDRESS, cursor.getString(4));
                    values.put(Telephony.Sms.BODY, cursor.getString(0));
                    values.put(Telephony.Sms.DATE,
                            MigrateUtil.toAppleEpochMillis(appleDate, MigrateUtil.timeUnitFor(appleDate)));
                    values.put(Telephony.Sms.TYPE,
                            fromMe ? Telephony.Sms.MESSAGE_TYPE_SENT : Telephony.Sms.MESSAGE_TYPE_INBOX);
                    values.put(Telephony.Sms.READ, fromMe || cursor.getInt(3) != 0 ? 1 : 0);
                    values.put(Telephony.Sms.SEEN, 1);
                    Uri inserted = context.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
                    if (inserted != null) {
                        restored++;
                    } else {
                        failed++;
                    }
                }
            }
        } catch (SQLiteException | SecurityException | IllegalArgumentException e) {
            LOG.errorWithThrowable("Unable to restore messages.", e);
            backupInfo.reportError(deviceId, 65, 0L);
        }
        LOG.info("Restored %d messages, %d failed", restored, failed);
        if (failed > 0) {
            backupInfo.reportWarning(deviceId, 66);
        }
        if (restored > 0) {
            backupInfo.markRestored(deviceId, databases.get(SMS_DB).size);
        }
    }
}
