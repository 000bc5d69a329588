package unnamed;

import android.content.Context;
import android.os.DropBoxManager;

/** Records a crash of the app in the system's drop box. */
final class DropBoxWriter {
    private DropBoxWriter() {
    }

    static void addEntry(Context context) {
        DropBoxManager dropBox = (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE);
        // If the service is absent, nothing is recorded.
        if (dropBox != null) {
            dropBox.addText("data_app_crash", "Crash in " + context.getPackageName());
        }
    }
}
