/*
 * An immutable SnapshotSource state made of a power role, a has-devices flag and an accessory-mode
 * flag. Equality, hashing and printing all use all three fields.
 */
package unnamed;

public final class ConnectedAsHost extends SnapshotSource {
    public final int powerRole;
    public final boolean hasDevices;
    public final boolean isAccessoryMode;
    
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal; any other type is unequal; otherwise a single differing
        // field makes the two unequal.
        if (this != o) {
            if (o instanceof ConnectedAsHost) {
                final ConnectedAsHost connectedAsHost = (ConnectedAsHost)o;
                if (this.powerRole != connectedAsHost.powerRole || this.hasDevices != connectedAsHost.hasDevices || this.isAccessoryMode != connectedAsHost.isAccessoryMode) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the fields in order with 31: role 1, hasDevices true and accessory false give
        // (1*31+1)*31+0 = 992.
        return (this.powerRole * 31 + (this.hasDevices ? 1 : 0)) * 31 + (this.isAccessoryMode ? 1 : 0);
    }
    
    @Override
    public String toString() {
        return "ConnectedAsHost(powerRole=" + SnapshotSource.powerRoleToString(this.powerRole) + ", hasDevices=" + this.hasDevices + ", isAccessoryMode=" + this.isAccessoryMode + ')';
    }
    
    public ConnectedAsHost(final int powerRole, final boolean hasDevices, final boolean isAccessoryMode) {
        super(null);
        this.powerRole = powerRole;
        this.hasDevices = hasDevices;
        this.isAccessoryMode = isAccessoryMode;
    }
}
