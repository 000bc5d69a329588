package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The certificates and keys of a pairing record: root authority, host and device certificates,
 * and the root and host private keys. The host certificate with privateKey is what the TLS client
 * presents.
 */
public final class CertificateBundle {
    public X509Certificate rootCertificate;
    public X509Certificate hostCertificate;
    public X509Certificate deviceCertificate;
    public PrivateKey rootPrivateKey;
    /** The host's private key. */
    public PrivateKey privateKey;

    /** Reads what {@link #toJson()} wrote; unreadable certificates or keys throw code 16. */
    public void loadCertificates(String json) throws JSONException {
        // A malformed string or a missing key throws JSONException straight out of here, not code
        // 16. Only certificate and key parsing is wrapped.
        JSONObject object = new JSONObject(json);
        try {
            // Fields are set one at a time. If a later one fails, the earlier fields already hold
            // the new values and the rest keep their old ones.
            rootCertificate = CertUtil.parseCertificate(object.getString("root_certificate"));
            hostCertificate = CertUtil.parseCertificate(object.getString("host_certificate"));
            deviceCertificate = CertUtil.parseCertificate(object.getString("device_certificate"));
            rootPrivateKey = CertUtil.parsePrivateKey(object.getString("root_private_key"));
            // The host key is stored under "host_private_key" but lives in privateKey.
            privateKey = CertUtil.parsePrivateKey(object.getString("host_private_key"));
        } catch (GeneralSecurityException | IOException e) {
            throw new LockdownException("Could not read the stored certificates", e, 16);
        }
    }

    /** Each certificate and key as PEM text in a JSON object. */
    public String toJson() throws JSONException {
        try {
            // Every field must be set first: a null one throws NullPointerException here. Encoding
            // failures give code 15, reading failures code 16.
            return new JSONObject()
                    .put("root_certificate", CertUtil.encodePem("CERTIFICATE", rootCertificate.getEncoded()))
                    .put("host_certificate", CertUtil.encodePem("CERTIFICATE", hostCertificate.getEncoded()))
                    .put("device_certificate", CertUtil.encodePem("CERTIFICATE", deviceCertificate.getEncoded()))
                    .put("root_private_key", CertUtil.encodePem("PRIVATE KEY", rootPrivateKey.getEncoded()))
                    .put("host_private_key", CertUtil.encodePem("PRIVATE KEY", privateKey.getEncoded()))
                    .toString();
        } catch (GeneralSecurityException e) {
            throw new LockdownException("Could not encode the certificates", e, 15);
        }
    }
}
