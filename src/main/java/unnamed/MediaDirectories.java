package unnamed;

import java.io.File;
import java.util.Optional;

/** Finds where restored media goes among the folders this device already has. */
public final class MediaDirectories {
  private MediaDirectories() {}

  /**
   * The folder of the media path inside the root, when that folder already exists. A leading
   * "/DCIM" of the path is the root itself, so "/DCIM/100APPLE/a.jpg" looks for root/100APPLE.
   */
  public static Optional<File> findExisting(File root, String mediaPath) {
    // substring(5) drops the five characters of "/DCIM", so "/DCIM/100APPLE/a.jpg" becomes
    // "/100APPLE/a.jpg".
    String relative = mediaPath.startsWith("/DCIM") ? mediaPath.substring(5) : mediaPath;
    String parent = new File(relative).getParent();
    // A file directly in the root, such as "/DCIM/a.jpg", has parent "/" and gets no folder.
    if (parent == null || parent.equals("/")) {
      return Optional.empty();
    }
    File folder = new File(root, parent);
    // A folder that is missing is not created here.
    return folder.isDirectory() ? Optional.of(folder) : Optional.empty();
  }
}
