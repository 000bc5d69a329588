/*
 * An immutable SnapshotSource state made of a power role and an accessory-mode flag. Equality,
 * hashing and printing all use both fields, so two instances with the same pair are
 * interchangeable.
 */
package unnamed;

public final class ConnectedAsDevice extends SnapshotSource {
    public final int powerRole;
    public final boolean isAccessoryMode;
    
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal at once; otherwise the other object must be a
        // ConnectedAsDevice with the same role and the same flag.
        if (this != o) {
            if (o instanceof ConnectedAsDevice) {
                final ConnectedAsDevice connectedAsDevice = (ConnectedAsDevice)o;
                if (this.powerRole != connectedAsDevice.powerRole) {
                    return false;
                }
                final boolean isAccessoryMode = this.isAccessoryMode;
                final boolean isAccessoryMode2 = connectedAsDevice.isAccessoryMode;
                if (isAccessoryMode == isAccessoryMode2) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int powerRole = this.powerRole;
        int n;
        if (this.isAccessoryMode) {
            n = 1;
        }
        else {
            n = 0;
        }
        // Standard 31-multiplier hash: power role 2 with accessory mode on gives 2*31+1 = 63.
        return powerRole * 31 + n;
    }
    
    @Override
    public String toString() {
        // The role prints through SnapshotSource.powerRoleToString rather than as a raw int.
        return "ConnectedAsDevice(powerRole=" + SnapshotSource.powerRoleToString(this.powerRole) + ", isAccessoryMode=" + this.isAccessoryMode + ')';
    }
    
    public ConnectedAsDevice(final int powerRole, final boolean isAccessoryMode) {
        super(null);
        this.powerRole = powerRole;
        this.isAccessoryMode = isAccessoryMode;
    }
}
