/*
 * Collects the backup entries a device flavor expects, keyed by relative path, and gets them ready
 * for transfer. Callers pass each manifest entry to addEntry, which keeps only paths listed in
 * expectedDatabases or expectedFiles and refuses repeats. Once a decryptor is set,
 * decryptPendingFiles swaps each encrypted entry for a decrypted temp copy. Subclasses supply run,
 * getCount and getRecords, and buildStatusProto wraps those records with deviceId and
 * getTotalSize. deviceId also keys the flavor map, which is used for the per-category counters and
 * by isPendingTransfer to read the stored transfer summary.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractFlavorHandler {
    protected final List<String> expectedDatabases;
    public final String deviceId;
    /**
     * Expected databases found so far, keyed by relative path, with at most one entry per path;
     * isComplete compares its size with expectedDatabases.
     */
    protected final Map<String, BackupFileEntry> databases;
    protected final List<String> expectedFiles;
    /**
     * Expected non-database files found so far, in arrival order; addEntry keeps out duplicates by
     * scanning this list.
     */
    final List<BackupFileEntry> files;
    private final TaggedLogger logger = new TagLogger("IosMigrate", "AbstractFlavorHandler");
    public final File backupDir;
    public final BackupCallback backupInfo;
    public final Context context;
    /**
     * Assigned outside this class and cleared by reset; isPendingTransfer always reports false
     * while it is false.
     */
    public boolean prepared = false;

    public TransferProgressNode connection;

    /**
     * Used by decryptEntry; while it is null, decryptPendingFiles leaves every encrypted entry as
     * it is.
     */
    public CacheRegistry decryptor;

    protected boolean shouldSkip(String relativePath) {
        return false;
    }

    public abstract int getCount();

    /**
     * True only when pairing has completed and phase four has not begun; the session singleton
     * must be an IosMigrationState, or the cast throws ClassCastException.
     */
    public static boolean isPairedBeforePhaseFour() {
        IosMigrationState iosMigrationState = (IosMigrationState) MigrationSession.getInstance();
        return iosMigrationState.isPairingComplete() && !iosMigrationState.isInPhaseFour();
    }

    public abstract void run();

    /**
     * deviceId must have an entry in the flavor map; otherwise name() is called on null and throws
     * NullPointerException.
     */
    private final String getDeviceClassName() {
        return ((TransferCategory) BackupChoices.getDataFlavorMap().get(deviceId)).name();
    }

    /**
     * Creates an empty file in the cache directory named prefix, then random characters, then the
     * _decrypted suffix; File.createTempFile rejects a prefix shorter than three characters with
     * IllegalArgumentException.
     */
    final File createDecryptedTempFile(String prefix) throws IOException {
        return File.createTempFile(prefix, "_decrypted", ThreadChecks.cacheDirectory(context));
    }

    /**
     * deviceId and both expected-path lists must be non-null; context, backupDir and backupInfo
     * are stored exactly as given.
     */
    public AbstractFlavorHandler(
            Context context,
            String deviceId,
            File backupDir,
            BackupCallback backupInfo,
            List<String> expectedDatabases,
            List<String> expectedFiles) {
        this.context = context;
        this.deviceId = Objects.requireNonNull(deviceId);
        this.backupDir = backupDir;
        this.backupInfo = backupInfo;
        this.expectedDatabases = Objects.requireNonNull(expectedDatabases);
        this.databases = new HashMap<>();
        this.expectedFiles = Objects.requireNonNull(expectedFiles);
        this.files = new ArrayList<>();
    }

    private final File resolveFile(String str) {
        return new File(backupDir, str);
    }

    protected boolean isExpectedDatabase(String relativePath) {
        return expectedDatabases.contains(relativePath);
    }

    protected boolean isExpectedFile(String relativePath) {
        return expectedFiles.contains(relativePath);
    }

    /**
     * A path that is in both lists counts as a database, because that branch is tested first. The
     * first entry for a path wins, and a repeat from any domain is logged and returns false:
     * adding path X twice gives true, then false, and leaves one entry. Unlisted paths return
     * false with no log. The stored file is resolved under backupDir by relative path alone, not
     * by domain.
     */
    public boolean addEntry(String domain, String relativePath, long size, boolean encrypted, Date modificationDate) {
        if (isExpectedDatabase(relativePath)) {
            if (databases.containsKey(relativePath)) {
                logger.debug("(%s) Skipped database: %s (%s, %d)", deviceId, relativePath, domain, size);
                return false;
            }
            logger.debug("(%s) Database added: %s (%s, %d)", deviceId, relativePath, domain, size);
            databases.put(relativePath, new BackupFileEntry(domain, relativePath, resolveFile(relativePath), size, encrypted, modificationDate));
            return true;
        } else if (isExpectedFile(relativePath)) {
            for (BackupFileEntry backupFileEntry : files) {
                if (relativePath.equals(backupFileEntry.relativePath)) {
                    logger.debug("(%s) Skipped file: %s (%s, %d)", deviceId, relativePath, domain, size);
                    return false;
                }
            }
            logger.debug("(%s) File added: %s (%s, %d)", deviceId, relativePath, domain, size);
            files.add(new BackupFileEntry(domain, relativePath, resolveFile(relativePath), size, encrypted, modificationDate));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes a null modification date and drops addEntry's added/skipped result.
     */
    public final void addEntryWithoutDate(String domain, String relativePath, long size, boolean encrypted) {
        addEntry(domain, relativePath, size, encrypted, null);
    }

    public boolean isKnownFile(String relativePath) {
        return isExpectedDatabase(relativePath) || isExpectedFile(relativePath);
    }

    /**
     * Gives a path under backupDir for any expected database, even one addEntry has not seen;
     * expected non-database files and unknown paths give null.
     */
    public File getFile(String relativePath) {
        if (isExpectedDatabase(relativePath)) {
            return resolveFile(relativePath);
        }
        return null;
    }

    /**
     * Drops the collected entries and clears prepared; the expected lists, connection and
     * decryptor are kept.
     */
    public void reset() {
        this.databases.clear();
        this.files.clear();
        this.prepared = false;
    }

    public final void disconnect() {
        if (connection != null) {
            connection.finish();
        }
    }

    /**
     * Only databases count, so found files have no effect. Because repeats are refused, the count
     * cannot exceed the expected number unless expectedDatabases itself holds a path twice.
     */
    public boolean isComplete() {
        return databases.size() == expectedDatabases.size();
    }

    /**
     * Each field write first checks built and calls ensureMutable, so an instance that was already
     * built is never changed in place.
     */
    final BackupEntry buildStatusProto() {
        ProtoBuilder protoBuilderNewBuilder = BackupEntry.DEFAULT_INSTANCE.createBuilder();
        ProtoBuilder protoBuilderNewBuilder2 = BackupItem.DEFAULT_INSTANCE.createBuilder();
        String str = deviceId;
        if (protoBuilderNewBuilder2.built) {
            protoBuilderNewBuilder2.ensureMutable();
            protoBuilderNewBuilder2.built = false;
        }
        BackupItem backupItem = (BackupItem) protoBuilderNewBuilder2.instance;
        // Bit 1 of bitField0 is set together with name, which receives deviceId.
        backupItem.bitField0 |= 1;
        backupItem.name = str;
        if (protoBuilderNewBuilder.built) {
            protoBuilderNewBuilder.ensureMutable();
            protoBuilderNewBuilder.built = false;
        }
        BackupEntry backupEntry = (BackupEntry) protoBuilderNewBuilder.instance;
        BackupItem backupItem2 = (BackupItem) protoBuilderNewBuilder2.build();
        if (backupItem2 == null) {
            throw new NullPointerException();
        }
        backupEntry.item = backupItem2;
        backupEntry.version |= 1;
        // Records come from the subclass; getTotalSize returns 0 here unless it is overridden.
        protoBuilderNewBuilder.addAllRecords(getRecords());
        long totalSize = getTotalSize();
        if (protoBuilderNewBuilder.built) {
            protoBuilderNewBuilder.ensureMutable();
            protoBuilderNewBuilder.built = false;
        }
        BackupEntry backupEntry2 = (BackupEntry) protoBuilderNewBuilder.instance;
        backupEntry2.version |= 2;
        backupEntry2.createdTime = totalSize;
        return (BackupEntry) protoBuilderNewBuilder.build();
    }

    public abstract List<BackupRecord> getRecords();

    public void onManifestUpdate(MediaItem mediaItem) {
    }

    public long getTotalSize() {
        return 0L;
    }

    public long getProgress() {
        return 0L;
    }

    public void onEntry(String relativePath) {
    }

    /**
     * Replaces each encrypted entry at the same map key or list index and leaves unencrypted
     * entries alone. Putting a new value under an existing key while iterating keySet does not
     * change the map's structure, so the loop goes on. If decryptEntry throws, the loop stops and
     * entries replaced earlier stay replaced.
     */
    public void decryptPendingFiles() {
        if (!databases.isEmpty() && decryptor != null) {
            for (String str : databases.keySet()) {
                BackupFileEntry backupFileEntry = databases.get(str);
                if (backupFileEntry.encrypted) {
                    databases.put(str, decryptEntry(backupFileEntry));
                }
            }
        }
        if (!files.isEmpty() && decryptor != null) {
            for (int i = 0; i < files.size(); i++) {
                BackupFileEntry backupFileEntry2 = files.get(i);
                if (backupFileEntry2.encrypted) {
                    files.set(i, decryptEntry(backupFileEntry2));
                }
            }
        }
    }

    /**
     * Passes i to the store's updateCounter under this flavor's category name; setFlavorCounter
     * below uses setCounter instead.
     */
    final void updateFlavorCounter(int i) {
        DeviceSettingsStore.of(context).updateCounter(getDeviceClassName(), i);
    }

    protected final void setFlavorCounter(int i) {
        DeviceSettingsStore.of(context).setCounter(getDeviceClassName(), i);
    }

    /**
     * Decrypts into a new temp file named after the source file. The result keeps the domain and
     * path, has encrypted set to false and no modification date, and takes the decrypted file's
     * length as both size and originalSize. IOException and DecryptionException are wrapped in a
     * LockdownException with code 47 that names the path.
     */
    protected final BackupFileEntry decryptEntry(BackupFileEntry backupFileEntry) {
        File fileCreateDecryptedTempFile;
        long length;
        try {
            fileCreateDecryptedTempFile = createDecryptedTempFile(backupFileEntry.file.getName());
            decryptor.decrypt(backupFileEntry.domain, backupFileEntry.file, fileCreateDecryptedTempFile);
            logger.debug("Decrypted file %s", backupFileEntry.relativePath);
            length = fileCreateDecryptedTempFile.length();
        } catch (IOException | DecryptionException e) {
            throw new LockdownException(String.format(Locale.US, "Decrypting file %s failed.", backupFileEntry.relativePath), e, 47);
        }
        return new BackupFileEntry(backupFileEntry.domain, backupFileEntry.relativePath, fileCreateDecryptedTempFile, length, false, null);
    }

    /**
     * There are three outcomes: false before prepared is set; true when the flavor map has no
     * category for deviceId; otherwise true only if a summary exists and its state is not COPIED,
     * so a missing summary gives false.
     */
    public boolean isPendingTransfer() {
        if (!this.prepared) {
            return false;
        }
        TransferCategory transferCategory = (TransferCategory) BackupChoices.getDataFlavorMap().get(deviceId);
        if (transferCategory == null) {
            return true;
        }
        TransferSummaryItem summary = DeviceSettingsStore.of(context).getSummary(transferCategory);
        return (summary == null || summary.state == CopyState.COPIED) ? false : true;
    }
}
