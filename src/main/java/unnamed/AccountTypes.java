package unnamed;

import android.telephony.PhoneNumberUtils;

/** Account and contact field helpers. */
public final class AccountTypes {
    private AccountTypes() {
    }

    /** A phone number with formatting dropped, so differently written numbers compare equal. */
    public static String normalize(String phoneNumber) {
        // Null stays null; any other value is passed to the platform normalizer.
        return phoneNumber == null ? null : PhoneNumberUtils.normalizeNumber(phoneNumber);
    }
}
