package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust for the lockdown TLS session. The device presents the device certificate of its pairing
 * record, which no public authority signs, so only that certificate is taken.
 */
public final class CustomTrustManager implements X509TrustManager {
    private final X509Certificate deviceCertificate;

    public CustomTrustManager(X509Certificate deviceCertificate) {
        this.deviceCertificate = deviceCertificate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkServerTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No certificate from the device");
        }
        if (!chain[0].equals(deviceCertificate)) {
            throw new CertificateException("Not the device certificate of the pairing record");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
