/*
 * Holds the settings for one cloud restore as public mutable fields: the account, a deferral flag,
 * a preselected restore token in numeric and hashed forms, a hashed parent id, and flags for the
 * system-restore call, the final hold, enterprise and work-profile modes, and fetching devices
 * with no backup. equals, hashCode and toString each read all eleven fields. A field added to the
 * class must therefore be added to all three and to the full constructor, so that equal objects
 * keep hashing alike.
 */
package unnamed;

import android.accounts.Account;

public final class CloudRestoreParams {
    /**
     * Must be non-null before equals, hashCode or toString runs, because each calls a method on it
     * without a null check. The no-argument constructor leaves it null.
     */
    public Account account;
    public boolean isDeferred;
    public long preselectedRestoreToken;
    public boolean shouldCallSystemRestore;
    public boolean shouldRunFinalHold;
    public boolean isEnterpriseFlow;
    public boolean isWorkProfileAppsOnly;
    public boolean isWorkProfileFullRestore;
    public boolean shouldFetchDevicesWithNoBackup;
    /**
     * This and the next string may be null. equals treats two nulls as equal, hashCode counts a
     * null as 0, and toString prints the text null.
     */
    public String preselectedHashedRestoreToken;
    public String preselectedHashedParentId;

    /**
     * Leaves every field at its Java default (null, false, 0), so account must be assigned before
     * the object is compared, hashed or printed.
     */
    public CloudRestoreParams() {}

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CloudRestoreParams) {
            CloudRestoreParams cloudRestoreParams = (CloudRestoreParams) o;
            // Compares the account with equals and the eight primitive fields by value. The two
            // strings are compared null-safely below, and a mismatch anywhere falls through to
            // false.
            if (this.account.equals(cloudRestoreParams.account) && this.isDeferred == cloudRestoreParams.isDeferred && this.preselectedRestoreToken == cloudRestoreParams.preselectedRestoreToken && this.shouldCallSystemRestore == cloudRestoreParams.shouldCallSystemRestore && this.shouldRunFinalHold == cloudRestoreParams.shouldRunFinalHold && this.isEnterpriseFlow == cloudRestoreParams.isEnterpriseFlow && this.isWorkProfileAppsOnly == cloudRestoreParams.isWorkProfileAppsOnly && this.isWorkProfileFullRestore == cloudRestoreParams.isWorkProfileFullRestore && this.shouldFetchDevicesWithNoBackup == cloudRestoreParams.shouldFetchDevicesWithNoBackup) {
                String str = this.preselectedHashedRestoreToken;
                String str2 = cloudRestoreParams.preselectedHashedRestoreToken;
                if (str == null ? str2 == null : str.equals(str2)) {
                    String str3 = this.preselectedHashedParentId;
                    String str4 = cloudRestoreParams.preselectedHashedParentId;
                    if (str3 == null ? str4 == null : str3.equals(str4)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order: each step XORs the running value with one
        // field's hash and multiplies by 1000003. The same values in another order therefore give
        // another hash.
        int hash = (this.account.hashCode() ^ 1000003) * 1000003;
        // Each boolean hashes to 1231 for true and 1237 for false, the values Boolean.hashCode
        // uses.
        int deferredHash = !this.isDeferred ? 1237 : 1231;
        long token = this.preselectedRestoreToken;
        // The long token is folded to an int by XORing its high and low halves, as Long.hashCode
        // does. For 0x100000002 that gives 2 ^ 1 = 3.
        int flagsHash = ((((((((hash ^ deferredHash) * 1000003 ^ (int) (token ^ (token >>> 32))) * 1000003
                ^ (!this.shouldCallSystemRestore ? 1237 : 1231)) * 1000003
                ^ (!this.shouldRunFinalHold ? 1237 : 1231)) * 1000003
                ^ (!this.isEnterpriseFlow ? 1237 : 1231)) * 1000003
                ^ (!this.isWorkProfileAppsOnly ? 1237 : 1231)) * 1000003
                ^ (!this.isWorkProfileFullRestore ? 1237 : 1231)) * 1000003
                ^ (this.shouldFetchDevicesWithNoBackup ? 1231 : 1237)) * 1000003;
        String hashedRestoreToken = this.preselectedHashedRestoreToken;
        // A null string contributes 0 in place of its hashCode, which keeps hashCode consistent
        // with equals treating two nulls as equal.
        int result = (flagsHash ^ (hashedRestoreToken == null ? 0 : hashedRestoreToken.hashCode())) * 1000003;
        String hashedParentId = this.preselectedHashedParentId;
        return result ^ (hashedParentId != null ? hashedParentId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String obj = this.account.toString();
        boolean deferred = this.isDeferred;
        long restoreToken = this.preselectedRestoreToken;
        boolean callSystemRestore = this.shouldCallSystemRestore;
        boolean runFinalHold = this.shouldRunFinalHold;
        boolean enterpriseFlow = this.isEnterpriseFlow;
        boolean workProfileAppsOnly = this.isWorkProfileAppsOnly;
        boolean workProfileFullRestore = this.isWorkProfileFullRestore;
        boolean fetchDevicesWithNoBackup = this.shouldFetchDevicesWithNoBackup;
        String str = this.preselectedHashedRestoreToken;
        String str2 = this.preselectedHashedParentId;
        // The computed capacity is only a starting size, and the builder grows if it is short.
        // String.valueOf turns a null string into the text null, so null hashed values are printed
        // rather than throwing.
        StringBuilder sb = new StringBuilder(obj.length() + 332 + String.valueOf(str).length() + String.valueOf(str2).length());
        sb.append("CloudRestoreParams{account=");
        sb.append(obj);
        sb.append(", isDeferred=");
        sb.append(deferred);
        sb.append(", preselectedRestoreToken=");
        sb.append(restoreToken);
        sb.append(", shouldCallSystemRestore=");
        sb.append(callSystemRestore);
        sb.append(", shouldRunFinalHold=");
        sb.append(runFinalHold);
        sb.append(", isEnterpriseFlow=");
        sb.append(enterpriseFlow);
        sb.append(", isWorkProfileAppsOnly=");
        sb.append(workProfileAppsOnly);
        sb.append(", isWorkProfileFullRestore=");
        sb.append(workProfileFullRestore);
        sb.append(", shouldFetchDevicesWithNoBackup=");
        sb.append(fetchDevicesWithNoBackup);
        sb.append(", preselectedHashedRestoreToken=");
        sb.append(str);
        sb.append(", preselectedHashedParentId=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Stores each argument as given, with no null or range checks. Callers that later use equals,
     * hashCode or toString must pass a non-null account.
     */
    public CloudRestoreParams(Account account, boolean isDeferred, long preselectedRestoreToken, boolean shouldCallSystemRestore, boolean shouldRunFinalHold, boolean isEnterpriseFlow, boolean isWorkProfileAppsOnly, boolean isWorkProfileFullRestore, boolean shouldFetchDevicesWithNoBackup, String preselectedHashedRestoreToken, String preselectedHashedParentId) {
        this.account = account;
        this.isDeferred = isDeferred;
        this.preselectedRestoreToken = preselectedRestoreToken;
        this.shouldCallSystemRestore = shouldCallSystemRestore;
        this.shouldRunFinalHold = shouldRunFinalHold;
        this.isEnterpriseFlow = isEnterpriseFlow;
        this.isWorkProfileAppsOnly = isWorkProfileAppsOnly;
        this.isWorkProfileFullRestore = isWorkProfileFullRestore;
        this.shouldFetchDevicesWithNoBackup = shouldFetchDevicesWithNoBackup;
        this.preselectedHashedRestoreToken = preselectedHashedRestoreToken;
        this.preselectedHashedParentId = preselectedHashedParentId;
    }
}
