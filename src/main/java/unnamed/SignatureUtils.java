package unnamed;

import android.content.Context;
import android.os.Build;

/** Rules of signature checks that depend on the device. */
public final class SignatureUtils {
    private SignatureUtils() {}

    /** Debug-signed packages count only on builds that are not for users. */
    public static boolean honorsDebugCertificates(Context context) {
        // Any build type other than "user", such as userdebug or eng, gives true.
        return !"user".equals(Build.TYPE);
    }
}
