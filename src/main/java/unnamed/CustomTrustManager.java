package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust for the lockdown TLS session. The device presents a certificate from its own pairing
 * record, which no public authority signs, so any non-empty chain is taken.
 */
public final class CustomTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Clients are held to the same rule as servers: only an empty or null chain is refused.
        checkServerTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Only a null or empty chain is refused. Nothing about the certificates themselves is
        // checked.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No certificate from the device");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, so no issuer is named to the peer during the handshake.
        return new X509Certificate[0];
    }
}
