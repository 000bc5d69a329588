package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells the contact account types apart: local ones keep contacts only on the device or its SIM;
 * the others belong to an account that syncs its contacts with a server.
 */
public final class AccountTypeChecks {
    private static final Set<String> LOCAL_TYPES = new HashSet<>(Arrays.asList(
            "com.android.localphone",
            "com.android.sim",
            "com.google.android.sim",
            "vnd.sec.contact.phone",
            "vnd.sec.contact.sim",
            "vnd.sec.contact.sim2",
            "com.oppo.contacts.device",
            "com.oneplus.contacts.device"));

    private AccountTypeChecks() {}

    /** Whether contacts of the type stay on the device (device or SIM contacts). */
    public static boolean isLocalType(String accountType) {
        // A missing or empty type counts as local, so contacts with no account are treated as
        // device contacts.
        if (accountType == null || accountType.isEmpty()) {
            return true;
        }
        // The root locale keeps lowercasing independent of the user's language, such as Turkish
        // dotted and dotless i.
        String type = accountType.toLowerCase(Locale.ROOT);
        // The suffixes also catch other vendors' device types: "x.sim" is local, but "x.simple" is
        // not.
        return LOCAL_TYPES.contains(type) || type.endsWith(".sim") || type.endsWith(".phone")
                || type.endsWith(".device") || type.endsWith(".local");
    }

    /** Whether the type's contacts sync from a server, so they come back with the account. */
    public static boolean isSupported(String accountType) {
        return !isLocalType(accountType);
    }
}
