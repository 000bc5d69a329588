package unnamed;

/** The PEM helpers of {@link CertUtil} under the name the TLS client uses. */
public final class PemCodec extends CertUtil {
    /**
     * No instances; the class only renames CertUtil.
     */
    private PemCodec() {
    }
}
