package unnamed;

/**
 * Decides whether a package's signing certificate is one of the maker's trusted keys. The list of
 * trusted keys comes with Google Play services, which this device does not have, so no
 * certificate is trusted here.
 */
public final class CertificateChecker {
    private CertificateChecker() {}

    /** Whether to ask the services instead of checking here; there are none to ask. */
    public static boolean useRemoteCheck() {
        return false;
    }

    /**
     * Always fails, whatever the package or flag.
     */
    public static VerificationResult checkPackage(String packageName, boolean honorDebugCertificates) {
        return VerificationResult.failure("Remote certificate check not available");
    }

    /** Checks against the trusted release keys, or with debugOnly against the trusted debug keys. */
    public static VerificationResult checkCertificate(String packageName, CertData certificate,
            boolean honorDebugCertificates, boolean debugOnly) {
        // Always fails for every package, certificate and flag combination, so no signer passes
        // here.
        return VerificationResult.failure(packageName + " is not signed with a trusted key");
    }
}
