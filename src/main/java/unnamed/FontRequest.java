/*
 * Holds the provider authority, provider package, query and accepted certificate lists for one
 * downloadable font. It converts them into the platform FontRequest that FontsContract.fetchFonts
 * takes.
 */
package unnamed;

import java.util.List;

/** Which downloadable font to ask which font provider for, and the provider's signing certificates. */
public final class FontRequest {
    final String providerAuthority;
    final String providerPackage;
    final String query;
    final List<List<byte[]>> certificates;

    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }

    /**
     * FontProvider.loadFont calls this on each fetch.
     */
    android.provider.FontRequest toPlatform() {
        return new android.provider.FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}
