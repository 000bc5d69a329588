/*
 * Restores music from an iPhone backup. Before any transfer, restoreDatabase reads the media
 * library into a path-to-metadata map. Each song is then tagged by a background task that a
 * semaphore may limit, and the task's result is either taken at once or held in pendingFutures
 * until later.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Pair;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Restores the iPhone's music: the songs go to the Music folder, and each gets the title, album,
 * artist, year and track number that the iPhone's media library keeps for it, written into the
 * file's tags.
 */
public final class MusicMigrator extends MediaFileFlavorHandler {
    public static final TagLogger log2 = new TagLogger("IosMigrate", "MusicMigrator");
    private static final String MEDIA_LIBRARY = "/iTunes_Control/iTunes/MediaLibrary.sqlitedb";
    private static final List<String> DATABASES = Collections.singletonList(MEDIA_LIBRARY);
    /**
     * The inner joins drop items that lack an item_extra or base_location row. The left joins keep
     * songs with no album or artist, whose columns then read as null.
     */
    private static final String TRACKS_QUERY =
            "SELECT base_location.path, item_extra.location, item_extra.title, album.album,"
                    + " item_artist.item_artist, album_artist.album_artist, item.year, item.track_number"
                    + " FROM item"
                    + " JOIN item_extra ON item_extra.item_pid = item.item_pid"
                    + " JOIN base_location ON base_location.base_location_id = item.base_location_id"
                    + " LEFT JOIN album ON album.album_pid = item.album_pid"
                    + " LEFT JOIN item_artist ON item_artist.item_artist_pid = item.item_artist_pid"
                    + " LEFT JOIN album_artist ON album_artist.album_artist_pid = item.album_artist_pid";

    /** The metadata of each song, by its path on the iPhone. */
    public final Map<String, TrackMetadata> tracks = new HashMap<>();
    public final MusicTagWriter tagWriter = new MusicTagWriter();

    public MusicMigrator(Context context, File sharedDir, BackupCallback backupInfo,
            AbstractMediaRestore mediaRestore, ExecutorService executor) {
        super(context, "music", sharedDir,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                DATABASES, Collections.emptyList(), backupInfo, executor);
    }

    /** Reads the songs' metadata from the iPhone's media library, once. */
    @Override
    public final void restoreDatabase(Map<String, BackupFileEntry> files) {
        // Runs only once: it does nothing when metadata is already loaded or when the library file
        // is not among the restored files.
        if (!tracks.isEmpty() || !files.containsKey(MEDIA_LIBRARY)) {
            return;
        }
        try (SQLiteDatabase library = openDatabase(files.get(MEDIA_LIBRARY));
                Cursor cursor = library.rawQuery(TRACKS_QUERY, null)) {
            while (cursor.moveToNext()) {
                // Rebuilds the song's path as the iPhone stores it, from its base location and its
                // file location.
                String path = "/var/mobile/Media/" + cursor.getString(0) + "/" + cursor.getString(1);
                TrackMetadata metadata = new TrackMetadata(cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
                tracks.put(path, metadata);
                // Each row is stored under both the full path and its stripped form, so a lookup
                // with either form finds the same metadata.
                tracks.put(stripMediaPrefix(path), metadata);
            }
            // The size is halved because each row adds two keys.
            log2.info("Read metadata of %d songs", tracks.size() / 2);
        } catch (SQLiteException e) {
            // A failed query is only logged. The map keeps any rows already read, so songs without
            // a key go untagged.
            log2.error("Unable to read the media library.", e);
        }
    }

    /** Tags the song in the background; the result is taken at once or when the flavor ends. */
    @Override
    public final void handleTransfer(MediaItem item) {
        // Loads the metadata first if nothing is loaded yet, so the tagging task has tags to
        // write.
        if (tracks.isEmpty()) {
            restoreDatabases();
        }
        // Takes a permit before submitting. handleFuture's finally returns it, so each permit
        // taken for a submitted task is given back even when the task fails.
        if (semaphore != null) {
            semaphore.acquireUninterruptibly();
        }
        Future<MediaItem> future = executor.submit(new MetadataWriteTask(this, item, null));
        // When throttled, the future is held in pendingFutures with its path for later. Otherwise
        // this thread waits on it right away.
        if (throttleEnabled.get()) {
            pendingFutures.add(new Pair<>(item.path, future));
        } else {
            handleFuture(item.path, future);
        }
    }

    @Override
    public final void handleFuture(String path, Future<MediaItem> future) {
        // get() blocks until the task ends. A failed or interrupted song is passed to onEntry with
        // its path, and the interrupt flag is set again so callers still see it.
        try {
            applyRestoredFile(future.get());
        } catch (ExecutionException e) {
            log2.error("Unable to restore song.", e);
            onEntry(path);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            onEntry(path);
        } finally {
            if (semaphore != null) {
                semaphore.release();
            }
        }
    }
}
