/*
 * Builds and caches content URIs for configuration names, and joins a package name with the
 * calling app's package name to form a subpackage name.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;

public final class PhenotypeUris {
    /**
     * Shared by every caller. ArrayMap is not thread-safe, so getUri's class lock guards it.
     */
    private static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    public static synchronized Uri getUri(String name) {
        Uri uri = uriCache.get(name);
        if (uri == null) {
            // The name is URI-encoded before it is appended to the fixed prefix. For example, "a
            // b" becomes "a%20b", and an empty encoding leaves just the prefix.
            String encoded = String.valueOf(Uri.encode(name));
            uri = Uri.parse(encoded.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encoded) : new String("content://com.google.android.gms.phenotype/"));
            uriCache.put(name, uri);
        }
        return uri;
    }

    /**
     * Rejects a name that already contains "#". Otherwise it returns pkgName#ownPackage, so
     * "flags" in app "com.example.app" gives "flags#com.example.app".
     */
    public static String getSubpackageName(Context ctx, String pkgName) {
        if (pkgName.contains("#")) {
            String pkgText = String.valueOf(pkgName);
            throw new IllegalArgumentException(pkgText.length() != 0 ? "The passed in package cannot already have a subpackage: ".concat(pkgText) : new String("The passed in package cannot already have a subpackage: "));
        }

        String pname = ctx.getPackageName();
        int pkgLength = String.valueOf(pkgName).length();
        int pnameLength = String.valueOf(pname).length();
        StringBuilder builder = new StringBuilder(pkgLength + 1 + pnameLength);
        builder.append(pkgName).append("#").append(pname);
        return builder.toString();
    }
}
