/*
 * Restores two wallpapers from an iPhone backup: the base handler is given the home and lock
 * SpringBoard paths, and its databases map links each found path to a file entry. getCount and
 * getRecords report those entries, and run sets each as the system or lock wallpaper in turn.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Restores the iPhone's home screen and lock screen wallpapers as this device's wallpapers. An
 * image that cannot be decoded is reported and left out.
 */
public final class WallpaperRestore extends AbstractFlavorHandler {
    private static final TaggedLogger LOG = new TagLogger("IosMigrate", "WallpaperRestore");
    private static final String HOME = "/var/mobile/Library/SpringBoard/HomeBackground.cpbitmap";
    private static final String LOCK = "/var/mobile/Library/SpringBoard/LockBackground.cpbitmap";

    public WallpaperRestore(Context context, File directory, BackupCallback callbacks) {
        super(context, "ios_wallpaper", directory, callbacks, FrozenList.of(HOME, LOCK), FrozenList.empty());
    }

    @Override
    public final int getCount() {
        return databases.size();
    }

    @Override
    public final List<BackupRecord> getRecords() {
        List<BackupRecord> records = new ArrayList<>();
        for (BackupFileEntry entry : databases.values()) {
            // A builder already marked built is copied and unmarked before its instance is
            // written, so the values below do not land in a message it already returned.
            MessageBuilder builder = BackupRecord.DEFAULT_INSTANCE.createBuilder();
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            BackupRecord record = (BackupRecord) builder.instance;
            record.bitField0_ |= 3;
            record.key = entry.relativePath;
            record.size = entry.size;
            records.add((BackupRecord) builder.build());
        }
        return records;
    }

    @Override
    public final void run() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        restore(wallpaperManager, HOME, WallpaperManager.FLAG_SYSTEM);
        // Each wallpaper is handled alone, so a failure on the home one does not stop the lock
        // one.
        restore(wallpaperManager, LOCK, WallpaperManager.FLAG_LOCK);
    }

    private void restore(WallpaperManager wallpaperManager, String path, int which) {
        BackupFileEntry entry = databases.get(path);
        // A path missing from the backup, or an entry without a file, is skipped with no warning.
        if (entry == null || entry.file == null) {
            return;
        }
        Bitmap image = BitmapFactory.decodeFile(entry.file.getAbsolutePath());
        if (image == null) {
            LOG.warning("Wallpaper %s is not an image this device can read", path);
            backupInfo.reportWarning(deviceId, 71);
            return;
        }
        try {
            // A null crop hint uses the whole image, and true allows the new wallpaper to be
            // backed up.
            wallpaperManager.setBitmap(image, null, true, which);
            // Only a successful set counts the entry's size as restored.
            backupInfo.markRestored(deviceId, entry.size);
        } catch (IOException | SecurityException e) {
            LOG.errorWithThrowable("Unable to set wallpaper %s", e, path);
            backupInfo.reportError(deviceId, 72, 0L);
        }
    }
}
