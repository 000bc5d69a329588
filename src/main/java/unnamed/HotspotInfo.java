/*
 * Holds the details of a created hotspot: network name, passphrase, IP address and two frequencies
 * in MHz. equals, hashCode and toString are all based on these five values. The fields are public
 * and mutable. The no-argument constructor leaves the strings null, and equals, hashCode and
 * toString then throw NullPointerException.
 */
package unnamed;

public final class HotspotInfo {

    /**
     * Checks ssid, then passphrase, then ipAddress, and the first null decides the exception
     * message. Earlier fields may already be assigned when a later check throws, but the object is
     * never returned.
     */
    public HotspotInfo(String ssid, String passphrase, String ipAddress, int p2pFrequencyMhz, int staFrequencyMhz) {
        if (ssid != null) {
            this.ssid = ssid;
            if (passphrase != null) {
                this.passphrase = passphrase;
                if (ipAddress != null) {
                    this.ipAddress = ipAddress;
                    this.p2pFrequencyMhz = p2pFrequencyMhz;
                    this.staFrequencyMhz = staFrequencyMhz;
                    return;
                }
                throw new NullPointerException("Null ipAddress");
            }
            throw new NullPointerException("Null passphrase");
        }
        throw new NullPointerException("Null ssid");
    }

    /**
     * Leaves every string null and both frequencies 0, so the fields must be filled before equals,
     * hashCode or toString is used.
     */
    public HotspotInfo() {
    }

    public String ssid;
    public String passphrase;
    public String ipAddress;
    public int p2pFrequencyMhz;
    public int staFrequencyMhz;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof HotspotInfo) {
            HotspotInfo hotspotInfo = (HotspotInfo) obj;
            // Strings are compared with equals, so two instances built from equal but distinct
            // strings are equal.
            if (this.ssid.equals(hotspotInfo.ssid) && this.passphrase.equals(hotspotInfo.passphrase) && this.ipAddress.equals(hotspotInfo.ipAddress) && this.p2pFrequencyMhz == hotspotInfo.p2pFrequencyMhz && this.staFrequencyMhz == hotspotInfo.staFrequencyMhz) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order: the running value is XORed with each field's
        // hash and then multiplied by 1000003. Equal objects get the same hash because equals and
        // hashCode use the same five fields.
        return ((((((((this.ssid.hashCode() ^ 1000003) * 1000003) ^ this.passphrase.hashCode()) * 1000003) ^ this.ipAddress.hashCode()) * 1000003) ^ this.p2pFrequencyMhz) * 1000003) ^ this.staFrequencyMhz;
    }

    @Override
    public final String toString() {
        String str = this.ssid;
        String str2 = this.passphrase;
        String str3 = this.ipAddress;
        int i = this.p2pFrequencyMhz;
        int i2 = this.staFrequencyMhz;
        // The extra 101 covers 79 characters of fixed labels plus 11 for each int at its longest,
        // as in -2147483648, so the builder normally needs no growth.
        StringBuilder sb = new StringBuilder(str.length() + 101 + str2.length() + str3.length());
        sb.append("HotspotInfo{ssid=");
        sb.append(str);
        sb.append(", passphrase=");
        sb.append(str2);
        sb.append(", ipAddress=");
        sb.append(str3);
        sb.append(", p2pFrequencyMhz=");
        sb.append(i);
        sb.append(", staFrequencyMhz=");
        sb.append(i2);
        sb.append("}");
        return sb.toString();
    }
}
