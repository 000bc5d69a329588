package unnamed;

import android.net.Uri;

/** Image URLs whose size and format options follow an "=" at the end of the path. */
public final class ImageUrls {
    private ImageUrls() {
    }

    /** Whether the URL is an absolute web address. */
    public static boolean isValid(String url) {
        Uri uri = Uri.parse(url);
        // Only http or https with a host counts; a relative path or another scheme does not.
        return ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) && uri.getHost() != null;
    }

    /** The URL with the given options in place of any options it had. */
    public static String addSuffix(String options, String url) {
        int slash = url.lastIndexOf('/');
        int equals = url.indexOf('=', slash + 1);
        return (equals >= 0 ? url.substring(0, equals) : url) + "=" + options;
    }

    /** The URL with its scheme made https. */
    public static String normalize(String url) {
        return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }
}
