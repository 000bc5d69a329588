package unnamed;

/**
 * One row of the Authorization table: the Android package that may read the restored data of an
 * app, and one signature (hex of the signing certificate) that package must carry.
 */
public final class AuthorizationRecord {
    /**
     * None of the three fields may be null: equals and hashCode call methods on them directly, so
     * a null field throws there.
     */
    public final String appName;
    public final String packageName;
    public final String signature;

    public AuthorizationRecord(String appName, String packageName, String signature) {
        this.appName = appName;
        this.packageName = packageName;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AuthorizationRecord)) {
            return false;
        }
        AuthorizationRecord that = (AuthorizationRecord) other;
        return appName.equals(that.appName) && packageName.equals(that.packageName) && signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        // Same field order as equals, with 31 as the multiplier, so equal records always hash
        // alike.
        return (appName.hashCode() * 31 + packageName.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        return "AuthorizationRecord(appName=" + appName + ", packageName=" + packageName + ", signature=" + signature + ")";
    }
}
