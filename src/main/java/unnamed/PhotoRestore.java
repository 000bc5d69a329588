/*
 * Parses the photo library SQLite database from an iOS backup and queues each non-trashed asset
 * for restore, sending files with video extensions to the video handler. When caching is on and
 * pairing is unfinished, it picks the leading sorted entries that fit in free space. It can then
 * log the album count and redirect assets that sit in exactly one titled album to a folder named
 * after it. restoreDatabase does its work once per instance, guarded by the inherited active flag,
 * and opens the database a second time for the album mapping.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Database of iOS photos is in /PhotoData/Photos.sqlite.
 */
public final class PhotoRestore extends AbstractMediaRestore {
    private static final TaggedLogger LOGGER = new TagLogger("IosMigrate", "PictureRestore");
    /**
     * May be null; every use checks it first, and a null value makes every asset stay in this
     * handler.
     */
    private final VideoRestore videoRestore;
    /**
     * Receives the list of files chosen for caching at the end of the main pass.
     */
    private final CachingStrategy cacheRestorer;

    public PhotoRestore(
            Context context,
            File rootDir,
            BackupCallback errorEventHandler,
            ExecutorService executorService,
            VideoRestore videoRestore,
            CachingStrategy cachingStrategy) {
        // Both the database path and its write-ahead log path go to the base class, together with
        // the category "photos".
        super(
                context,
                "photos",
                rootDir,
                dpi.s(
                        "/PhotoData/Photos.sqlite",
                        "/PhotoData/Photos.sqlite-wal"),
                dpi.q(),
                errorEventHandler,
                executorService);
        this.videoRestore = videoRestore;
        this.cacheRestorer = cachingStrategy;
    }

    /**
     * Returns, in order, the asset-album join table, its album key column, its asset key column
     * and the asset table, as the queries below use them. Newer versions are tested first so each
     * "OrLater" check wins over older ones, and versions matching no check get the Z_20 names. For
     * example, iOS 13 gives Z_26ASSETS, Z_26ALBUMS, Z_34ASSETS and ZGENERICASSET.
     */
    private static RequestQueue getTableNames() {
        IosVersionHelper versionHelper = IosVersionHelper.getInstance();
        if (versionHelper.isIosFourteenOrLater()) {
            return new RequestQueue("Z_26ASSETS", "Z_26ALBUMS", "Z_3ASSETS", "ZASSET");
        } else if (versionHelper.isIosThirteenOrLater()) {
            return new RequestQueue("Z_26ASSETS", "Z_26ALBUMS", "Z_34ASSETS", "ZGENERICASSET");
        } else if (versionHelper.isIosTwelveOrLater()) {
            return new RequestQueue("Z_23ASSETS", "Z_23ALBUMS", "Z_30ASSETS", "ZGENERICASSET");
        } else if (versionHelper.isBeforeIosTen()) {
            return new RequestQueue("Z_15ASSETS", "Z_15ALBUMS", "Z_22ASSETS", "ZGENERICASSET");
        } else {
            return new RequestQueue("Z_20ASSETS", "Z_20ALBUMS", "Z_27ASSETS", "ZGENERICASSET");
        }
    }

    @Override
    public final void handleTransfer(MediaItem item) {
        super.applyRestoredFile(item);
    }

    @Override
    public final void handleFuture(String path, Future<MediaItem> future) {}

    @Override
    public final void restoreDatabase(Map<String, BackupFileEntry> files) {
        // Because active is set in the finally block below, a failed parse is not retried on a
        // later call.
        if (active) {
            LOGGER.debug("iOS picture database is already parsed");
            return;
        }
        if (!files.containsKey("/PhotoData/Photos.sqlite")) {
            LOGGER.debug("iOS picture database does not exist.");
            return;
        }
        // CSV of ZSAVEDASSETTYPE values to drop. When it is empty, the per-row type check is
        // skipped entirely.
        final String typesToSkipCsv =
            FeatureFlags.iosPhotosTypesToSkipCsv.get();
        final Set<String> typesToSkip = MigrateUtil.splitToSet(typesToSkipCsv);
        final boolean logSkippedCloudKindsCategories =
            FeatureFlags.iosPhotosLogSkippedCloudPlaceholderKinds.get();
        // Placeholder kinds 0 and 5 are treated as expected; any other kind is only logged, and
        // the file is still queued.
        final Set<String> expectedCloudPlaceholderKinds =
            MigrateUtil.splitToSet("0,5");

        final boolean keepTimestamp =
            FeatureFlags.iosPicturesKeepTimestamp.get();

        final String assetType = (IosVersionHelper.getInstance().isIosFourteenOrLater())
                ? "ZASSET"
                : "ZGENERICASSET";
        final String selectQuery;

        // When timestamps are kept, ZDATECREATED becomes a sixth column after the five fixed ones.
        // The fixed columns are indexed 0 directory, 1 filename, 2 saved asset type, 3 original
        // size and 4 placeholder kind.
        String timestampExtra = keepTimestamp ? String.format(", %1$s.%2$s AS %2$s",
                assetType, "ZDATECREATED") : "";
        // The inner join drops assets that have no attributes row, while the left join keeps rows
        // without a cloud resource. Trashed state 1 and rows with a null directory or filename are
        // excluded.
        selectQuery = String.format(
            "SELECT %1$s.ZDIRECTORY, %1$s.ZFILENAME, %1$s.ZSAVEDASSETTYPE, "
                + " ZADDITIONALASSETATTRIBUTES.ZORIGINALFILESIZE, "
                + " %1$s.ZCLOUDPLACEHOLDERKIND "
                + " %2$s "
                + "FROM %1$s "
                + "JOIN ZADDITIONALASSETATTRIBUTES "
                + "     ON ZADDITIONALASSETATTRIBUTES.ZASSET = %1$s.Z_PK"
                + " LEFT JOIN ZCLOUDRESOURCE ON ZCLOUDRESOURCE.Z_PK = %1$s.Z_PK"
                + " WHERE ZTRASHEDSTATE <> 1 "
                + "AND ZDIRECTORY IS NOT NULL "
                + "AND ZFILENAME IS NOT NULL",
            assetType, timestampExtra);
        BackupFileEntry entry = files.get("/PhotoData/Photos.sqlite");
        // The database stays open through the album-count block, which reuses it, and is closed
        // before the mapping pass reopens it.
        try (SQLiteDatabase database = openDatabase(entry);
                Cursor cursor = database.rawQuery(selectQuery, null)) {
            // An interrupt stops queueing the remaining rows, but the handler is still marked
            // active afterwards.
            while (!Thread.currentThread().isInterrupted() && cursor.moveToNext()) {
                if (!TextUtils.isEmpty(typesToSkipCsv)) {
                    String currentType = Integer.toString(cursor.getInt(2));
                    if (typesToSkip.contains(currentType)) {
                        if (LOGGER.isLoggable(Log.VERBOSE)) {
                            LOGGER.verbose(
                                "Skipping %s of type %s",
                                new File(cursor.getString(0),
                                    cursor.getString(1)).getAbsolutePath(),
                                currentType);
                        }
                        continue;
                    }
                }

                String directory = cursor.getString(0);
                String filename = cursor.getString(1);
                String absolutePath = new File(directory, filename).getAbsolutePath();
                // The creation time is read as fractional seconds, scaled to milliseconds and
                // truncated by the cast before conversion, so 1.5 becomes 1500. Without
                // keepTimestamp, null is passed on.
                Date created =
                    keepTimestamp
                        ? new Date(
                            MigrateUtil.toAppleEpochMillis(
                                (long) (1000
                                    * cursor.getDouble(cursor.getColumnIndex(
                                        "ZDATECREATED"))),
                                TimeUnit.MILLISECONDS))
                        : null;
                long size = cursor.getLong(3);
                if (logSkippedCloudKindsCategories) {
                    String kindString = Integer.toString(cursor.getInt(4));
                    if (!expectedCloudPlaceholderKinds.contains(kindString)) {
                        LOGGER.info("%s has non-local cloudplaceholderkind %s",
                            absolutePath, kindString);
                    }
                }
                // The video extension CSV is fetched and split again for every row. The absolute
                // path serves as both the source and target key in either handler.
                if (videoRestore != null
                    && MigrateUtil.splitToSet(
                            BackupFeatureConfigProvider.instance
                                .get()
                                .getIosVideoFileExtensionsCsv())
                        .contains(MigrateUtil.extensionOf(absolutePath))) {
                    videoRestore.addEntry(absolutePath, absolutePath, size, false, created);
                } else {
                    addEntry(
                        absolutePath,
                        absolutePath,
                        size,
                        false,
                        created);
                }
            }
            // Both conditions must hold before any cache list is set, so otherwise cachedNames is
            // left untouched.
            if (DeviceInfo.isCachingEnabled()) {
                if (!((IosMigrationState) MigrationSession.getInstance()).isPairingComplete()) {
                    List<BackupFileEntry> allEntries =
                        new ArrayList<>(this.files.values());
                    VideoRestore videoRestore = this.videoRestore;
                    if (videoRestore != null) {
                        allEntries.addAll(videoRestore.files.values());
                    }
                    CachingStrategy cachingStrategy = this.cacheRestorer;
                    // Photo and video entries are merged and sorted by FileEntryOrder, so the size
                    // cutoff applies to that order across both handlers.
                    List<BackupFileEntry> sortedEntries = allEntries.stream()
                        .sorted(FileEntryOrder.INSTANCE)
                        .collect(Collectors.toList());
                    Stream<BackupFileEntry> entryStream = sortedEntries.stream();
                    long availableSize = MigrateUtil.estimateFreeBytesNow();
                    // Keep only the leading entries whose total size fits into the available space.
                    int limit = sortedEntries.size();
                    // Limit is the index of the first entry whose running total exceeds free
                    // space. For example, with sizes 4, 3 and 5 and 8 bytes free, the totals are
                    // 4, 7 and 12, so limit is 2. If the first entry alone is too big, limit is 0
                    // and nothing is cached.
                    if (availableSize < sortedEntries.stream().mapToLong(LongExtractor.FILE_SIZE).sum()) {
                        long totalSize = 0L;
                        for (int i = 0; i < sortedEntries.size(); i++) {
                            totalSize += sortedEntries.get(i).size;
                            if (totalSize > availableSize) {
                                limit = i;
                                break;
                            }
                        }
                    }
                    cachingStrategy.cachedNames = entryStream.limit(limit)
                        .map(EntryMappers.TO_CACHED_FILE)
                        .collect(Collectors.toList());
                    CachingStrategy.LOG.debug(
                        "Set wanted cached files, size = " + cachingStrategy.cachedNames.size());
                }
            }
            // Album counting is optional and fails on its own: its SQLiteException is reported and
            // the restore carries on.
            if (BackupFeatureConfigProvider.instance.get().isLogNumberOfIosPictureAlbums()) {
                try {
                    RequestQueue tables = getTableNames();
                    // Counts distinct album keys in the join table that point to an existing asset
                    // and a titled album.
                    final String query = String.format(
                        "SELECT COUNT(DISTINCT %1$s.%2$s) NUMBEROFALBUMS "
                            + "FROM %1$s %1$s "
                            + "INNER JOIN %4$s %4$s"
                                + "       ON %1$s.%3$s = %4$s.Z_PK "
                            + "INNER JOIN ZGENERICALBUM ZGENERICALBUM"
                                + "       ON %1$s.%2$s = ZGENERICALBUM.Z_PK "
                            + "WHERE ZGENERICALBUM.ZTITLE IS NOT NULL",
                        tables.sortedItems,
                        tables.cache,
                        tables.waitingRequests,
                        tables.dispatcher);
                    try (Cursor countCursor = database.rawQuery(query, null)) {
                        // Keeps the value of the last row read, and stays 0 if the query returns
                        // no rows.
                        int i = 0;
                        while (!Thread.currentThread().isInterrupted()
                                && countCursor.moveToNext()) {
                            i = countCursor.getInt(
                                countCursor.getColumnIndex("NUMBEROFALBUMS"));
                        }
                        backupInfo.setAlbumCount(i);
                    }
                } catch (SQLiteException e) {
                    LOGGER.errorWithThrowable("Reading Picture album database failed.", e);
                    backupInfo.reportError(
                        deviceId, 39, 0L);
                    // continue with restore.
                }
            }
        } catch (SQLiteException e) {
            // The same error is reported for "videos" too, because video entries are found only
            // through this database. The database file is then handed to preserveFile.
            LOGGER.errorWithThrowable("Reading Picture database failed.", e);
            backupInfo.reportError(deviceId, 39, 0L);
            backupInfo.reportError("videos",
                39, 0L);
            MigrateUtil.preserveFile(context, entry.file, entry.relativePath);
        } finally {
            active = true;
        }
        // This runs even when the main query failed, because it opens a fresh connection on the
        // same entry.
        if (BackupFeatureConfigProvider.instance.get().isIosTransferPhotosToTargetFolder()) {
            try (SQLiteDatabase database = openDatabase(entry)) {
                RequestQueue tables = getTableNames();
                // Builds each asset's path with its album title. Grouping by the asset key with
                // COUNT 1 keeps only assets that belong to exactly one titled album.
                final String query = String.format(
                    "SELECT '/' || %4$s.ZDIRECTORY || '/' || %4$s.ZFILENAME, "
                        + " ZGENERICALBUM.ZTITLE "
                        + "FROM %4$s, ZGENERICALBUM, %1$s "
                        + "WHERE %1$s.%3$s = %4$s.Z_PK "
                        + "AND %1$s.%2$s = ZGENERICALBUM.Z_PK "
                        + "AND ZGENERICALBUM.ZTITLE IS NOT NULL "
                        + "GROUP BY %3$s HAVING (COUNT(*) == 1)",
                    tables.sortedItems,
                    tables.cache,
                    tables.waitingRequests,
                    tables.dispatcher);
                try (Cursor pathCursor = database.rawQuery(query, null)) {
                    while (pathCursor.moveToNext()) {
                        String albumName = StringSanitizer.sanitize(pathCursor.getString(1));
                        String path = StringSanitizer.sanitize(pathCursor.getString(0));
                        // Album names made only of dots, such as "..", or containing "/" are
                        // rejected, as are empty paths, so the name stays one folder level.
                        if (!albumName.matches("^\\.+$") && !albumName.contains("/")
                            && !path.isEmpty()) {
                            // Both handlers get the override because the path may have been queued
                            // in either one.
                            overridePath(path, albumName);
                            if (videoRestore != null) {
                                videoRestore.overridePath(path, albumName);
                            }
                        }
                    }
                }
            } catch (SQLiteException e) {
                LOGGER.errorWithThrowable("Reading album mapping table database failed.", e);
                backupInfo.reportError(
                    deviceId, 42, 0L);
            }
        }
    }
}
