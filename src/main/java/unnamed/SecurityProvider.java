package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;

/**
 * Makes the "X509" key manager factory that the TLS client asks for available where the platform
 * names its own differently. Added last, so a platform "X509" is still found first; this one hands
 * every call to the platform's default key manager factory.
 */
public final class SecurityProvider extends Provider {
    public SecurityProvider() {
        super("UsbMuxKeys", 1.0, "X509 key manager factory");
        // The service is registered by class name, so the JCA instantiates the nested class
        // through its public no-argument constructor.
        put("KeyManagerFactory.X509", X509KeyManagerFactory.class.getName());
    }

    /** Delegates to the default factory, or to PKIX when the default is itself X509. */
    public static final class X509KeyManagerFactory extends KeyManagerFactorySpi {
        private final KeyManagerFactory delegate;

        public X509KeyManagerFactory() throws NoSuchAlgorithmException {
            String algorithm = KeyManagerFactory.getDefaultAlgorithm();
            // Asking for X509 when the default is X509 could resolve to this provider again and
            // recurse, so PKIX is used then.
            delegate = KeyManagerFactory.getInstance("X509".equalsIgnoreCase(algorithm) ? "PKIX" : algorithm);
        }

        @Override
        protected void engineInit(KeyStore keyStore, char[] password)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            // Every engine call goes straight to the delegate; this class adds no behaviour.
            delegate.init(keyStore, password);
        }

        @Override
        protected void engineInit(ManagerFactoryParameters parameters) throws InvalidAlgorithmParameterException {
            delegate.init(parameters);
        }

        @Override
        protected KeyManager[] engineGetKeyManagers() {
            return delegate.getKeyManagers();
        }
    }
}
