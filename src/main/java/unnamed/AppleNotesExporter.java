/*
 * Reads notes from one or two SQLite note databases in a device backup, turns each note into a
 * title and text pair, and uploads them to Google Keep through the supplied exporter. getCount and
 * getRecords report how many notes there are and the combined database size before a transfer, and
 * run does the reading and the upload. The count is cached in cachedCount until reset clears it,
 * and getRecords depends on getCount having filled it. Database open and query errors,
 * decompression failures and text parsing failures are logged and reported through backupInfo with
 * a numeric code, and processing carries on with what was read.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.Html;
import android.text.Spanned;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPInputStream;

public final class AppleNotesExporter extends AbstractFlavorHandler {
    public static final int NO_ERROR = 0;
    private static final TaggedLogger LOG = new TagLogger("IosMigrate", "NoteRestore");
    /**
     * Byte patterns used by run to find where the note text sits inside a decompressed note blob.
     */
    private static final byte[] HEADER_PREFIX = {8, 0, 18};
    private static final byte[] HEADER_SUFFIX = {8, 0, 16, 0, 26};
    private static final byte[] FIELD_MARKER = {26, 16};
    /**
     * Built from three raw bytes with the platform default charset; every occurrence is removed
     * from the extracted note text.
     */
    private static final String ignoredChars = new String(new byte[]{-17, -65, -68});
    /**
     * Fallback used when decompression fails; with only three bytes it fails the length check in
     * run, so the note is reported as invalid and gets empty text.
     */
    private static final byte[] ZERO_BYTES = {0, 0, 0};
    /**
     * Null means the note count has not been computed yet; getCount fills it and reset clears it.
     */
    private Integer cachedCount;
    private final GoogleKeepExporter exporter;

    public AppleNotesExporter(Context context, File dataFolder, GoogleKeepExporter exporter, BackupCallback backupInfo) {
        // The older notes database and its WAL file are only expected when the feature config
        // allows it at construction time; otherwise only the NoteStore pair is expected.
        super(context, "notes", dataFolder, backupInfo, BackupFeatureConfigProvider.shouldTransferIosNotesForAccount() ? ImmutableList.of("NoteStore.sqlite", "/var/mobile/Library/Notes/notes.sqlite") : ImmutableList.of("NoteStore.sqlite"), BackupFeatureConfigProvider.shouldTransferIosNotesForAccount() ? ImmutableList.of("NoteStore.sqlite-wal", "/var/mobile/Library/Notes/notes.sqlite-wal") : ImmutableList.of("NoteStore.sqlite-wal"));
        this.exporter = exporter;
    }

    /**
     * Adds the sizes of both databases and counts a missing one as 0. For example, 4096 and 8192
     * give 12288, and 4096 with no older database gives 4096. This total is reported as the record
     * size and as the transferred amount.
     */
    private final long getDeviceClassName() {
        BackupFileEntry localFileInfo = getLocalDbInfo();
        long localDbSize = localFileInfo == null ? 0L : localFileInfo.size;
        BackupFileEntry notesFileInfo = getNotesDbInfo();
        return localDbSize + (notesFileInfo != null ? notesFileInfo.size : 0L);
    }

    private final BackupFileEntry getNotesDbInfo() {
        return this.databases.get("/var/mobile/Library/Notes/notes.sqlite");
    }

    /**
     * Takes the first database entry that passes noteStoreFileFilter; when none matches,
     * findFirst().get() throws NoSuchElementException, which is logged and turned into null so
     * callers only need a null check.
     */
    private final BackupFileEntry getLocalDbInfo() {
        try {
            return this.databases.entrySet().stream().filter(FileEntryPredicates.noteStoreFileFilter).findFirst().get().getValue();
        } catch (NoSuchElementException nse) {
            LOG.errorWithThrowable("Get local notes database file info failed.", nse);
            return null;
        }
    }

    /**
     * Returns the integer in the first column of the first row, or 0 when the entry or its file is
     * null or opening or querying raises SQLiteException (also reported with code 50). Other
     * exceptions close the cursor and database and propagate.
     */
    private final int queryCount(BackupFileEntry db, String query) {
        if (db != null && db.file != null) {
            String path = db.file.getAbsolutePath();
            try {
                // Flag 1 is SQLiteDatabase.OPEN_READONLY, so counting never writes to the backup
                // copy.
                SQLiteDatabase notesDB = SQLiteDatabase.openDatabase(path, null, 1);
                try {
                    int i = 0;
                    Cursor cursor = notesDB.rawQuery(query, null);
                    try {
                        // A count(*) query always yields exactly one row, so the result of
                        // moveToFirst is not checked.
                        cursor.moveToFirst();
                        i = cursor.getInt(0);
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (notesDB != null) {
                            notesDB.close();
                        }
                        return i;
                    } catch (Throwable th) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable th2) {
                            }
                        }
                        throw th;
                    }
                } catch (Throwable th3) {
                    if (notesDB != null) {
                        try {
                            notesDB.close();
                        } catch (Throwable th4) {
                        }
                    }
                    throw th3;
                }
            } catch (SQLiteException se) {
                LOG.errorWithThrowable("Reading Note database failed.", se);
                this.backupInfo.logTransferError(this.deviceId, 50, 0L);
            }
        }
        return 0;
    }

    @Override
    public final int getCount() {
        // Computed once and reused. The new-format count is added to the old-format count, so for
        // example 3 titled rows in the first database and 2 in the second give 5.
        if (this.cachedCount == null) {
            BackupFileEntry notesDbInfo = getLocalDbInfo();
            BackupFileEntry notesDbInfo2 = getNotesDbInfo();
            this.cachedCount = Integer.valueOf(queryCount(notesDbInfo, "SELECT count(*) FROM ZICCLOUDSYNCINGOBJECT WHERE ZTITLE1 IS NOT NULL") + queryCount(notesDbInfo2, "SELECT count(*) FROM ZNOTE WHERE ZTITLE IS NOT NULL"));
        }
        return this.cachedCount.intValue();
    }

    @Override
    public final List<BackupRecord> getRecords() {
        // With no notes, no record is produced at all.
        if (getCount() == 0) {
            return ImmutableList.of();
        }
        MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.newBuilder();
        String deviceId = this.deviceId;
        // Before each field write the builder is moved back to an unbuilt state through
        // copyOnWrite; the same step repeats before the size and timestamp writes.
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        MessageBuilder row = builder;
        BackupRecord message = (BackupRecord) row.message;
        // Bits 1, 2 and 4 of bitField0_ mark key, size and timestamp as set, respectively.
        message.bitField0_ |= 1;
        message.key = deviceId;
        long diskTotal = getDeviceClassName();
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        MessageBuilder row2 = builder;
        BackupRecord message2 = (BackupRecord) row2.message;
        message2.bitField0_ |= 2;
        message2.size = diskTotal;
        // cachedCount is non-null here because getCount ran at the start of this method.
        long noteCount = this.cachedCount.intValue();
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        MessageBuilder row3 = builder;
        BackupRecord message3 = (BackupRecord) row3.message;
        message3.bitField0_ |= 4;
        message3.timestamp = noteCount;
        return ImmutableList.of((BackupRecord) builder.build());
    }

    @Override
    public final void reset() {
        super.reset();
        // Clears the cached count so the next getCount queries the databases again.
        this.cachedCount = null;
    }

    @Override
    public final void run() {
        ImmutableList<KeepContent> noteContent;
        ImmutableList.Builder<KeepContent> noteContentBuilder = ImmutableList.builder();
        ImmutableList.Builder<KeepContent> exportDataListBuilder = ImmutableList.builder();
        // getLocalDbInfo re-runs its stream search on each call; the result is the same entry each
        // time.
        BackupFileEntry notesDbInfo = getLocalDbInfo();
        if (notesDbInfo != null && getLocalDbInfo().file != null) {
            try {
                SQLiteDatabase notesDB = SQLiteDatabase.openDatabase(getLocalDbInfo().file.getAbsolutePath(), null, 1);
                try {
                    // The left join yields a row even when a note has no data row; its ZDATA is
                    // then null and the row is skipped below.
                    Cursor cursor = notesDB.rawQuery("SELECT NOTEOBJECT.ZTITLE1, NOTEDATA.ZDATA FROM ZICCLOUDSYNCINGOBJECT AS NOTEOBJECT LEFT JOIN ZICNOTEDATA AS NOTEDATA ON NOTEOBJECT.Z_PK = NOTEDATA.ZNOTE WHERE ZTITLE1 IS NOT NULL", null);
                    while (true) {
                        try {
                            if (!cursor.moveToNext()) {
                                break;
                            }
                            byte[] note = cursor.getBlob(cursor.getColumnIndex("ZDATA"));
                            if (note != null) {
                                String rawTitle = cursor.getString(cursor.getColumnIndex("ZTITLE1"));
                                String title = StringSanitizer.sanitize(rawTitle);
                                byte[] noteData;
                                try {
                                    // ZDATA holds gzip-compressed bytes, which are decompressed
                                    // into noteData before parsing.
                                    InputStream stream = new GZIPInputStream(new ByteArrayInputStream(note));
                                    try {
                                        // Reads the whole decompressed stream, however large it is.
                                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                                        // The buffer size is at least 1, so an empty blob still
                                        // gives a valid size.
                                        IoUtil.copy(stream, out, false, Math.max(note.length, 1));
                                        noteData = out.toByteArray();
                                        stream.close();
                                    } catch (Throwable th) {
                                        try {
                                            stream.close();
                                        } catch (Throwable th2) {
                                        }
                                        throw th;
                                    }
                                } catch (IOException e) {
                                    LOG.errorWithThrowable("Failed to decompress the data", e);
                                    this.backupInfo.logTransferError(this.deviceId, 51, 0L);
                                    noteData = ZERO_BYTES;
                                }
                                String text = "";
                                // text stays empty unless every parsing step succeeds. In every
                                // failure case the note is still added with its title and empty
                                // text.
                                if (noteData.length > 3 && noteData[0] == HEADER_PREFIX[0] && noteData[1] == HEADER_PREFIX[1] && noteData[2] == HEADER_PREFIX[2]) {
                                    // startIndex is where HEADER_SUFFIX is found and endIndex is
                                    // where FIELD_MARKER is found; a missing pattern or a suffix
                                    // after the marker means the text range cannot be located.
                                    int startIndex = FutureUtils.indexOf(noteData, HEADER_SUFFIX);
                                    int endIndex = FutureUtils.indexOf(noteData, FIELD_MARKER);
                                    if (startIndex == -1 || endIndex == -1 || startIndex > endIndex) {
                                        LOG.warning("Parsing text failed, starting or ending index is incorrect");
                                        this.backupInfo.logTransferError(this.deviceId, 52, 0L);
                                    } else {
                                        // Searches the bytes from startIndex up to endIndex for
                                        // the first byte equal to 18; newIndex is its offset
                                        // relative to startIndex.
                                        byte[] target = Arrays.copyOfRange(noteData, startIndex, endIndex);
                                        int newIndex = -1;
                                        int i = 0;
                                        while (true) {
                                            if (i < target.length) {
                                                if (target[i] != 18) {
                                                    i++;
                                                } else {
                                                    newIndex = i;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (newIndex == -1) {
                                            LOG.warning("Parsing text failed, shifting index is incorrect");
                                            this.backupInfo.logTransferError(this.deviceId, 52, 0L);
                                        } else {
                                            try {
                                                if (endIndex >= 0) {
                                                    // Number of bytes needed to hold the end index, one per 8 bits.
                                                    int bytesToReadLength = 1;
                                                    // Worked example: an endIndex of 200 shifts to 0 at
                                                    // once, giving 1 byte; an endIndex of 300 shifts to
                                                    // 1 and then to 0, giving 2 bytes.
                                                    int len = endIndex;
                                                    do {
                                                        len >>= 8;
                                                        if (len > 0) {
                                                            bytesToReadLength++;
                                                        }
                                                    } while (len > 0);
                                                    // The text begins just after the 18 byte plus
                                                    // bytesToReadLength further bytes and runs to
                                                    // endIndex. For example, startIndex 10, newIndex 6
                                                    // and a length of 1 start the copy at 18. If that
                                                    // start is past endIndex, copyOfRange throws
                                                    // IllegalArgumentException, which is caught below.
                                                    byte[] noteTextBytes = Arrays.copyOfRange(noteData, startIndex + newIndex + 1 + bytesToReadLength, endIndex);
                                                    // Decoded with the platform default charset.
                                                    String strippedData = new String(noteTextBytes);
                                                    String decodedStr = strippedData.replace(ignoredChars, "");
                                                    String unusedRemovedData = new String(new byte[]{10});
                                                    text = decodedStr.replace(unusedRemovedData, "\n");
                                                } else {
                                                    throw new IllegalArgumentException("Note's length should not be less than 0");
                                                }
                                            } catch (IllegalArgumentException e2) {
                                                LOG.warning("Parsing text failed, note's length is incorrect");
                                                this.backupInfo.logTransferError(this.deviceId, 52, 0L);
                                            }
                                        }
                                    }
                                } else {
                                    LOG.warning("It is an invalid note");
                                    this.backupInfo.logTransferError(this.deviceId, 52, 0L);
                                }
                                // Exactly one entry is added for each row that has non-null data,
                                // whether or not parsing succeeded.
                                noteContentBuilder.add((KeepContent) KeepContent.create(title, text));
                            }
                        } catch (Throwable th3) {
                            // On any exception the cursor is closed and the exception rethrown;
                            // the outer handler closes the database, and only SQLiteException is
                            // caught and logged, so anything else leaves run.
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable th4) {
                                }
                            }
                            throw th3;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (notesDB != null) {
                        notesDB.close();
                    }
                } catch (Throwable th5) {
                    if (notesDB != null) {
                        try {
                            notesDB.close();
                        } catch (Throwable th6) {
                        }
                    }
                    throw th5;
                }
            } catch (SQLiteException se) {
                LOG.errorWithThrowable("Reading Note database failed.", se);
                this.backupInfo.logTransferError(this.deviceId, 50, 0L);
            }
            noteContent = noteContentBuilder.build();
        } else {
            noteContent = noteContentBuilder.build();
        }
        // Notes from the NoteStore database come first in the export list, followed by notes from
        // the older database.
        exportDataListBuilder.addAll(noteContent);
        BackupFileEntry notesDbInfo2 = getNotesDbInfo();
        if (notesDbInfo2 != null && getNotesDbInfo().file != null) {
            try {
                SQLiteDatabase notesDB2 = SQLiteDatabase.openDatabase(getNotesDbInfo().file.getAbsolutePath(), null, 1);
                try {
                    // In the older format the body is stored as HTML in ZNOTEBODY.ZCONTENT, joined
                    // to its note by owner key.
                    Cursor cursor2 = notesDB2.rawQuery("SELECT ZTITLE, ZCONTENT FROM ZNOTE LEFT JOIN ZNOTEBODY ON ZNOTE.Z_PK = ZNOTEBODY.ZOWNER WHERE ZTITLE IS NOT NULL", null);
                    while (true) {
                        try {
                            if (!cursor2.moveToNext()) {
                                break;
                            }
                            String rawTitle2 = cursor2.getString(cursor2.getColumnIndex("ZTITLE"));
                            String title2 = StringSanitizer.sanitize(rawTitle2);
                            String body = cursor2.getString(cursor2.getColumnIndex("ZCONTENT"));
                            // The sanitized HTML body is rendered through Html.fromHtml, and only
                            // its plain text is kept.
                            Spanned spanned = Html.fromHtml(StringSanitizer.sanitize(body), 63);
                            String content = spanned.toString();
                            exportDataListBuilder.add((KeepContent) KeepContent.create(title2, content));
                        } catch (Throwable th7) {
                            if (cursor2 != null) {
                                try {
                                    cursor2.close();
                                } catch (Throwable th8) {
                                }
                            }
                            throw th7;
                        }
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                    if (notesDB2 != null) {
                        notesDB2.close();
                    }
                } catch (Throwable th9) {
                    if (notesDB2 != null) {
                        try {
                            notesDB2.close();
                        } catch (Throwable th10) {
                        }
                    }
                    throw th9;
                }
            } catch (SQLiteException se2) {
                LOG.errorWithThrowable("Reading Note database failed.", se2);
                this.backupInfo.logTransferError(this.deviceId, 50, 0L);
            }
            noteContent = exportDataListBuilder.build();
        } else {
            noteContent = exportDataListBuilder.build();
        }
        ImmutableList<KeepContent> exportDataList = noteContent;
        GoogleKeepExporter googleKeepExporter = this.exporter;
        TransferProgressNode connection = this.connection;
        // Counts notes exported successfully; it stays 0 when there is nothing to export or no
        // account is found.
        int flavorCounter = NO_ERROR;
        if (!exportDataList.isEmpty()) {
            // Export needs a Google account on the device and uses the first one; without one,
            // nothing is sent and nothing is recorded.
            Account firstAccount = GoogleAccounts.getFirstAccount(googleKeepExporter.context);
            if (firstAccount == null) {
                GoogleKeepExporter.LOGGER.warning("Failed to obtain account.");
            } else {
                if (connection != null) {
                    // Progress weight equals the number of notes to export.
                    connection.weight = ((RegularImmutableList) exportDataList).size;
                }
                KeepClient keepClient = googleKeepExporter.state;
                Context context = googleKeepExporter.context;
                ImmutableList<String> scopes = ImmutableList.of("https://www.googleapis.com/auth/memento");
                Preconditions.checkState(scopes != null && scopes.listIterator().hasNext());
                String scopesString = Joiner.on(' ').join(scopes);
                // The OAuth token scope is the literal prefix followed by the space-joined scope
                // list.
                String scope = scopesString.length() != 0 ? "oauth2: ".concat(scopesString) : new String("oauth2: ");
                AuthCredential credController = new AuthCredential(context, scope);
                credController.accountName = firstAccount.name;
                DefaultHttpTransport transport = new DefaultHttpTransport();
                DefaultJsonFactory jsonFactory = new DefaultJsonFactory();
                GservicesLoader requestFactory = new GservicesLoader(transport, credController);
                // The Keep service client is installed on the exporter's shared KeepClient before
                // the export task runs, so the task uses credentials for this account.
                keepClient.keepService = new ServiceClient(requestFactory);
                // Every note starts out as not exported; after the task, the entries that are true
                // are counted as successes.
                Map<KeepContent, Boolean> exportStatus = new HashMap<>();
                int noteCount = ((RegularImmutableList) exportDataList).size;
                int index = NO_ERROR;
                while (index < noteCount) {
                    KeepContent content2 = exportDataList.get(index);
                    exportStatus.put(content2, false);
                    index++;
                }
                ExportNotesTask exportNotesTask = new ExportNotesTask(googleKeepExporter, exportStatus, connection);
                try {
                    // The retry count and the interval between attempts come from the feature
                    // config, and get() blocks run until the retrying task finishes or fails.
                    int retryCount = (int) BackupFeatureConfigProvider.instance.get().getIosInsertNotesToKeepMaxRetries();
                    RetryingTask retryingTask = new RetryingTask(exportNotesTask, googleKeepExporter.primaryExecutor, retryCount, null, Backoff.of(BackupFeatureConfigProvider.instance.get().getIosInsertNotesToKeepRetryIntervalMs(), TimeUnit.MILLISECONDS));
                    retryingTask.get();
                } catch (InterruptedException | ExecutionException e3) {
                    Throwable e4 = e3;
                    // A TimeoutException cause records event 54. Either failure is only logged,
                    // and counting still uses whatever statuses were set.
                    if (e4.getCause() instanceof TimeoutException) {
                        googleKeepExporter.recordEvent(54);
                    }
                    GoogleKeepExporter.LOGGER.errorWithThrowable("Export notes to Google Keep finished, but some of them failed", e4);
                }
                for (Boolean exportResult : exportStatus.values()) {
                    if (exportResult) {
                        flavorCounter++;
                    }
                }
                // Success is judged against the map size rather than the list size.
                if (flavorCounter == exportStatus.size()) {
                    GoogleKeepExporter.LOGGER.debug("All notes have been exported to Google Keep successfully.");
                } else {
                    GoogleKeepExporter.LOGGER.warning("Export notes to Google Keep finished, but some of them failed");
                }
            }
        }
        // The transfer is recorded only if at least one note was exported, and the amount reported
        // is the combined database size, not the exported count.
        if (flavorCounter > 0) {
            setFlavorCounter(flavorCounter);
            this.backupInfo.recordItemTransfer(this.deviceId, getDeviceClassName());
        }
    }

    @Override // unnamed.AbstractFlavorHandler
    protected final boolean isExpectedDatabase(String name) {
        List<String> immutableList = this.expectedDatabases;
        // Throws NullPointerException right away on a null name, before any matching is attempted.
        name.getClass();
        return immutableList.stream().anyMatch(new RestorePredicate(name, 9));
    }

    @Override // unnamed.AbstractFlavorHandler
    protected final boolean isExpectedFile(String name) {
        List<String> immutableList = this.expectedFiles;
        // Same null check and matching as isExpectedDatabase, but against the expected WAL file
        // names.
        name.getClass();
        return immutableList.stream().anyMatch(new RestorePredicate(name, 9));
    }
}
