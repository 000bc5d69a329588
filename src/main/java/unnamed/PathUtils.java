package unnamed;

/**
 * Paths stored by iOS apps.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The path below the device's Library directory: "~/Library/SMS/a.jpg" and
     * "/var/mobile/Library/SMS/a.jpg" both give "SMS/a.jpg"; other paths lose a leading "~/" or "/".
     */
    public static String toRelativePath(String path) {
        // Order matters: the Library prefixes must be tried before the bare "~/" and "/"; only the
        // first match is removed.
        String[] prefixes = {"~/Library/", "/var/mobile/Library/", "~/", "/"};
        for (String prefix : prefixes) {
            if (path.startsWith(prefix)) {
                return path.substring(prefix.length());
            }
        }
        return path;
    }
}
