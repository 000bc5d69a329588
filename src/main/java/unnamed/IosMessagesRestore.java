/*
 * The constructor names SMS_DB as the handler's only database path, and every method first looks
 * that path up in databases, doing nothing or answering empty when it is missing. getCount and
 * getRecords only size the job. getCount counts rows in the copied database, and getRecords
 * reports one record carrying the database file's size. run does the work in two stages. It first
 * streams every message into the SMS and MMS writers. Only if at least one message was written and
 * the archive exists does it copy the archive into the telephony package and report the outcome
 * through backupInfo.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Restores the iPhone's messages: they are read from its message database, written as the
 * telephony provider's SMS and MMS backup files into the telephony archive, and that archive is
 * handed to the platform restore service as the telephony package's data.
 */
public final class IosMessagesRestore extends AbstractFlavorHandler {
    private static final TaggedLogger LOG = new TagLogger("IosMigrate", "IosMessagesRestore");
    private static final String SMS_DB = "/var/mobile/Library/SMS/sms.db";
    private static final String MESSAGES_QUERY =
            "SELECT message.text, message.date, message.is_from_me, message.is_read, handle.id"
                    + " FROM message LEFT JOIN handle ON message.handle_id = handle.ROWID"
                    + " WHERE message.text IS NOT NULL AND handle.id IS NOT NULL";
    /**
     * The LEFT JOIN combined with handle.id IS NOT NULL drops messages with no matching handle
     * row, so only texts with a known other party are counted.
     */
    private static final String COUNT_QUERY =
            "SELECT COUNT(*) FROM message LEFT JOIN handle ON message.handle_id = handle.ROWID"
                    + " WHERE message.text IS NOT NULL AND handle.id IS NOT NULL";

    private final AttachmentResolver attachmentResolver;
    private final MigrationConfig connection;

    public IosMessagesRestore(Context context, File directory, AttachmentResolver attachmentResolver,
            MigrationConfig connection, BackupCallback callbacks, byte[] unused, byte[] unused2) {
        super(context, "messages", directory, callbacks, FrozenList.of(SMS_DB), FrozenList.empty());
        this.attachmentResolver = attachmentResolver;
        this.connection = connection;
    }

    /**
     * Answers null when the entry or its file is absent, which getCount turns into a count of 0.
     */
    private SQLiteDatabase openMessages() {
        BackupFileEntry entry = databases.get(SMS_DB);
        if (entry == null || entry.file == null) {
            return null;
        }
        return SQLiteDatabase.openDatabase(entry.file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public final int getCount() {
        // A null resource is allowed in try-with-resources and is simply not closed, so the null
        // check inside is reached safely.
        try (SQLiteDatabase messages = openMessages()) {
            if (messages == null) {
                return 0;
            }
            try (Cursor cursor = messages.rawQuery(COUNT_QUERY, null)) {
                // An empty result leaves moveToFirst false and gives 0.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        } catch (SQLiteException e) {
            LOG.errorWithThrowable("Unable to count messages.", e);
            return 0;
        }
    }

    @Override
    public final List<BackupRecord> getRecords() {
        // Only the entry is needed here, not its file, so a registered database with no file still
        // yields one record.
        BackupFileEntry entry = databases.get(SMS_DB);
        if (entry == null) {
            return FrozenList.empty();
        }
        // When the builder has already built, its instance is copied before changing it, so the
        // earlier built message stays unchanged.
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
        BackupFileEntry entry = databases.get(SMS_DB);
        if (entry == null || entry.file == null) {
            return;
        }
        // Deleting any earlier archive first makes the later exists check reflect only what this
        // run wrote.
        File archive = MmsAttachmentsBackup.getBackupDbFile(context);
        archive.delete();
        PathSanitizer archiver = PathSanitizer.create(context, connection, null);
        File outputDir = archive.getParentFile();
        // Counts messages handed to either writer; zero means nothing is sent to the restore
        // service.
        int written = 0;
        // Group messages and messages with attachments are MMS, the others SMS. Closing the
        // writers adds their last backup files to the archive.
        try (MessageDatabaseReader reader = MessageDatabaseReader.open(entry.file, attachmentResolver);
                MessageCursor messages = reader.queryMessages();
                SmsBackupWriter smsWriter = new SmsBackupWriter(archiver, outputDir, null, null);
                MmsBackupWriter mmsWriter = new MmsBackupWriter(archiver, outputDir, null, null)) {
            // nextMessage returns null once the cursor is exhausted.
            for (Message message = messages.nextMessage(); message != null;
                    message = messages.nextMessage()) {
                if (message.participants.size() > 1 || message.hasAttachments()) {
                    mmsWriter.addMessage(message);
                } else {
                    smsWriter.addMessage(message);
                }
                written++;
            }
        } catch (DatabaseException | SQLiteException e) {
            LOG.errorWithThrowable("Unable to read messages.", e);
            backupInfo.reportError(deviceId, 65, 0L);
            MigrateUtil.preserveFile(context, entry.file, entry.relativePath);
            return;
        } catch (IOException | BackupException e) {
            LOG.errorWithThrowable("Unable to write the messages backup.", e);
            backupInfo.reportError(deviceId, 65, 0L);
            return;
        }
        LOG.info("Wrote %d messages to the telephony archive", written);
        // For example, an iPhone with no qualifying messages leaves written at 0 and returns
        // without marking anything restored.
        if (written == 0 || !archive.exists()) {
            return;
        }
        try {
            // The inner try closes the package stream before finishPackage is called, so the whole
            // archive is written first.
            try (OutputStream stream = D2dOutput.openPackage(PackageFlavorHandler.TELEPHONY_PACKAGE, connection)) {
                Files.copy(archive.toPath(), stream);
            }
            connection.transport.finishPackage(PackageFlavorHandler.TELEPHONY_PACKAGE);
            // The archive is removed only after a successful hand-over; on failure it stays on
            // disk until the next run deletes it.
            archive.delete();
            backupInfo.markRestored(deviceId, entry.size);
        } catch (RestoreItemException | IOException | RemoteException e) {
            LOG.errorWithThrowable("Unable to restore the telephony archive.", e);
            backupInfo.reportWarning(deviceId, 66);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which catching InterruptedException clears, so code
            // further up can still see it.
            Thread.currentThread().interrupt();
            backupInfo.reportWarning(deviceId, 66);
        }
    }
}
