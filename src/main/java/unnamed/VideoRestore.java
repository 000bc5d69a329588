/*
 * Media restore handler for the "videos" category with no database of its own. Its entries and
 * path overrides are filled by PhotoRestore from the shared photo database. Transfers go to the
 * base applyRestoredFile, and the database and future hooks do nothing.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class VideoRestore extends AbstractMediaRestore {

    public VideoRestore(
            Context context,
            File rootDir,
            BackupCallback errorEventHandler,
            ExecutorService executorService) {
        super(
                context,
                "videos",
                rootDir,
                dpi.q(),
                dpi.q(),
                errorEventHandler,
                executorService);
    }

    @Override
    public final void handleTransfer(MediaItem item) {
        super.applyRestoredFile(item);
    }

    @Override
    public final void handleFuture(String path, Future<MediaItem> future) {}

    @Override
    public final void restoreDatabase(Map<String, BackupFileEntry> files) {}
}
