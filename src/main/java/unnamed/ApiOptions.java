package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the services package that the API clients talk to is present, enabled and new
 * enough. Status codes: 0 ready, 1 missing, 2 update required, 3 disabled.
 */
public final class ApiOptions {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";
    public static final ApiOptions INSTANCE = new ApiOptions();
    public static final ApiOptions DEFAULT = INSTANCE;
    public static final ApiOptions DEFAULT_OPTIONS = INSTANCE;

    private ApiOptions() {}

    public final int getVersion(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives 1 before any other check runs.
            return 1;
        }
        // A disabled package gives 3 even when its version is too old. A null applicationInfo
        // counts as enabled.
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        // The long version code is compared, so 12 against a minimum of 15 gives 2, and 15 gives
        // 0.
        return info.getLongVersionCode() < minVersion ? 2 : 0;
    }
}
