package unnamed;

/** The system packages that hold the data of some restore choices. */
public final class SystemPackages {
    /** The call history backup package. */
    public static final String CALL_LOGS = "com.android.calllogbackup";
    /**
     * The settings provider holds the device settings data.
     */
    public static final String SETTINGS = "com.android.providers.settings";
    /**
     * The telephony provider holds the SMS data.
     */
    public static final String SMS = "com.android.providers.telephony";

    private SystemPackages() {}
}
