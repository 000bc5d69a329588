/*
 * Checks a package's signing certificates against an expected SHA-256 digest by hashing each
 * certificate the package manager reports and comparing the bytes. It asks for signing
 * certificates, then picks the current signers when there are several, or the certificate history
 * when there is one signer, so a certificate earlier in that history also matches.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** Tells whether an installed package is signed with a certificate of a given SHA-256 digest. */
public final class PackageVerifier {
    private static final TagLogger LOG = new TagLogger("PackageVerifier");

    private PackageVerifier() {}

    /** False for an empty or unknown package, or when no signer of the package has the digest. */
    public static boolean isSignedWith(Context context, String packageName, byte[] certificateSha256) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warning("Package %s not found", packageName);
            return false;
        }
        // Signatures stay null when the package info carries no signing info, which is treated as
        // not signed with the digest.
        Signature[] signatures = null;
        SigningInfo signingInfo = packageInfo.signingInfo;
        if (signingInfo != null) {
            signatures = signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
        }
        if (signatures == null) {
            return false;
        }
        try {
            for (Signature signature : signatures) {
                // A new digest instance is made for each signature, so no state carries over
                // between certificates; a null expected digest never equals and gives false.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                if (Arrays.equals(digest, certificateSha256)) {
                    return true;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-256 nothing can be matched, so the method falls through to false.
            LOG.errorWithThrowable("No SHA-256 digest", e);
        }
        return false;
    }
}
