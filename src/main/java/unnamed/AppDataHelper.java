package unnamed;

import android.content.Context;

/** The storage of restored iPhone app data, as the services that hand it to apps use it. */
public class AppDataHelper extends BackupStorage {
    public AppDataHelper(Context context) {
        super(context);
    }
}
