/*
 * Holds the pairing and connection details for one device: the ports and SSL flags the state
 * machines read, identifiers, the certificate bundle, and a product info plist. loadDeviceProfile
 * fills the udid, certificates, Wi-Fi MAC and escrow bag from a JSON string. The product getters
 * read named entries from productInfo.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceProfile {
    public final CertificateBundle certificateBundle = new CertificateBundle();
    /** The same bundle as certificateBundle. */
    public final CertificateBundle certificates = certificateBundle;

    //connection info
    public String wifiMac;
    public String deviceUdid;
    public String deviceName;
    public String deviceSerial;
    public int lockdownPort;
    public int servicePort;
    public boolean lockdownUseSsl;
    public boolean serviceUseSsl;
    public Long lastSeenTime;

    public int afcPort;
    public int notificationProxyPort;
    public String escrowBag;
    public char[] password;
    public PlistDictionary productInfo;
    /**
     * Returns an empty string when productInfo is null or lacks the key; otherwise returns the
     * value's toString.
     */
    private String getProperty(String key) {
        if (productInfo != null && productInfo.hasKey(key)) {
            PlistValue value = productInfo.get(key);
            return value.toString();
        }
        return "";
    }


    public boolean notificationProxyUseSsl;
    /** The device will encrypt its backup. */
    public boolean flagN;
    /** The device requires its backup to be encrypted. */
    public boolean flagO;
    public boolean skipDeviceBackup;
    public boolean deviceBackupUnavailable;
    public boolean fullBackup;


    public String getProductName() {
        return getProperty("ProductName");
    }

    public String getProductType() {
        return getProperty("ProductType");
    }

    public String getProductVersion() {
        return getProperty("ProductVersion");
    }

    public String getProtocolVersion() {
        return getProperty("ProtocolVersion");
    }

    /**
     * All four keys are required, read in the order shown. JSONObject.getString throws
     * JSONException on a missing key, which is rethrown as LockdownException with code 16, and
     * fields assigned before the failure keep their new values.
     */
    public void loadDeviceProfile(String contents) {
        try {
            JSONObject object = new JSONObject(contents);
            deviceUdid = object.getString("device_udid");
            certificateBundle.loadCertificates(object.getString("ssl_certs"));
            wifiMac = object.getString("wifi_mac");
            escrowBag = object.getString("escrowbag");
        } catch (JSONException je) {
            throw new LockdownException("Could not deserialize Device Profile", je, 16);
        }
    }
}
