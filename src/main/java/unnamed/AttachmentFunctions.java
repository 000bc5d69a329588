package unnamed;

import java.util.function.Function;

/**
 * Splits an attachment path into its directory (FIRST) and its file name (SECOND), for example
 * "/SMS/Attachments/6c/03/at_0_1/IMG_1.mov" into "/SMS/Attachments/6c/03/at_0_1" and "IMG_1.mov".
 */
public final class AttachmentFunctions implements Function<String, String> {
    public static final AttachmentFunctions FIRST = new AttachmentFunctions(true);
    public static final AttachmentFunctions SECOND = new AttachmentFunctions(false);

    private final boolean directory;

    private AttachmentFunctions(boolean directory) {
        this.directory = directory;
    }

    @Override
    public String apply(String path) {
        int slash = path.lastIndexOf('/');
        if (directory) {
            // A path without '/' has an empty directory, and "/a.txt" also gives "" because its
            // slash is at index 0.
            return slash < 0 ? "" : path.substring(0, slash);
        }
        // Without a slash the whole path is the name. A trailing slash gives "".
        return path.substring(slash + 1);
    }
}
