/*
 * Value object grouping what a device backup offers: the app list, optional storage stats,
 * optional contacts info and the G1 backup info. Only apps is checked at construction.
 * g1BackupInfo is dereferenced by equals, hashCode and toString, so it must be non-null whenever
 * those are called.
 */
package unnamed;

public final class DeviceBackupInfo {
    public FrozenList apps;
    public FrozenList backupStats;
    public ContactsBackupData contactsBackupInfo;
    public G1BackupInfo g1BackupInfo;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DeviceBackupInfo) {
            DeviceBackupInfo deviceBackupInfo = (DeviceBackupInfo) obj;
            // The lists are compared element by element with CollectionHelper.elementsEqual, and a
            // null backupStats equals only another null.
            if (CollectionHelper.elementsEqual(this.apps, deviceBackupInfo.apps)) {
                FrozenList stats = this.backupStats;
                if (stats == null ? deviceBackupInfo.backupStats == null : CollectionHelper.elementsEqual(stats, deviceBackupInfo.backupStats)) {
                    ContactsBackupData contactsInfo = this.contactsBackupInfo;
                    // contactsBackupInfo is compared null-safely, but g1BackupInfo is not.
                    if ((contactsInfo == null ? deviceBackupInfo.contactsBackupInfo == null : contactsInfo.equals(deviceBackupInfo.contactsBackupInfo)) && this.g1BackupInfo.equals(deviceBackupInfo.g1BackupInfo)) {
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
        // Each step XORs in one field's hash and multiplies by 1000003. The null optional fields
        // contribute 0.
        return (((((this.apps.hashCode() ^ 1000003) * 1000003) ^ (this.backupStats != null ? this.backupStats.hashCode() : 0)) * 1000003) ^ (this.contactsBackupInfo != null ? this.contactsBackupInfo.hashCode() : 0)) * 1000003 ^ this.g1BackupInfo.hashCode();
    }

    @Override
    public final String toString() {
        String obj = this.apps.toString();
        String valueOf = String.valueOf(this.backupStats);
        String valueOf2 = String.valueOf(this.contactsBackupInfo);
        String obj2 = this.g1BackupInfo.toString();
        // The capacity is only a starting size. The null optional fields print as null.
        StringBuilder sb = new StringBuilder(obj.length() + 73 + valueOf.length() + valueOf2.length() + obj2.length());
        sb.append("DeviceBackupInfo{apps=");
        sb.append(obj);
        sb.append(", backupStats=");
        sb.append(valueOf);
        sb.append(", contactsBackupInfo=");
        sb.append(valueOf2);
        sb.append(", g1BackupInfo=");
        sb.append(obj2);
        sb.append("}");
        return sb.toString();
    }

    public DeviceBackupInfo(FrozenList<AppEntry> apps, FrozenList<StorageUsage> backupStats, ContactsBackupData contactsBackupData, G1BackupInfo g1BackupInfo) {
        if (apps != null) {
            this.apps = apps;
            this.backupStats = backupStats;
            this.contactsBackupInfo = contactsBackupData;
            this.g1BackupInfo = g1BackupInfo;
            return;
        }
        // apps is the one required argument. The other three are stored as passed, nulls included.
        throw new NullPointerException("Null apps");
    }

    public static DeviceBackupInfo create(FrozenList<AppEntry> apps, FrozenList<StorageUsage> backupStats, ContactsBackupData contactsBackupData, G1BackupInfo g1BackupInfo) {
        return new DeviceBackupInfo(apps, backupStats, contactsBackupData, g1BackupInfo);
    }

    /**
     * Leaves every field null, so hashCode and toString throw a NullPointerException until apps
     * and g1BackupInfo are set.
     */
    public DeviceBackupInfo() {}
}
