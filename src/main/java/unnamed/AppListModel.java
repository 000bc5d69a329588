package unnamed;

import android.content.Context;

/** What the app picker host lists: the apps of the restore, read through the app data storage. */
public final class AppListModel {
    public final Context context;
    public final AppDataHelper appDataHelper;

    public AppListModel(Context context, AppDataHelper appDataHelper) {
        this.context = context;
        this.appDataHelper = appDataHelper;
    }
}
