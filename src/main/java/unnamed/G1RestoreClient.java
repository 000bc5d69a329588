package unnamed;

import android.app.Activity;

/** Client of the Google One backup of the account, for the screen that restores from it. */
public final class G1RestoreClient {
    /**
     * The activity of the screen that restores from the backup.
     */
    public final Activity activity;

    public G1RestoreClient(Activity activity) {
        this.activity = activity;
    }
}
