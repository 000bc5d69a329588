package unnamed;

import android.net.Uri;

import java.util.regex.Pattern;

/** Where the Gservices settings of Play services are read and how their boolean texts read. */
public final class GservicesContract {
    public static final Uri contentUri = Uri.parse("content://com.google.android.gsf.gservices");
    /**
     * Anchored and case-insensitive: "YES" matches, " yes" and "yes1" do not.
     */
    public static final Pattern truePattern = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    /**
     * A text matching neither pattern is neither true nor false.
     */
    public static final Pattern falsePattern = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);

    private GservicesContract() {}
}
