/*
 * Picks the destination folder and file name for each media file restored from an iPhone backup,
 * on top of MediaFileFlavorHandler. getDirectory tries three choices in order. A path with an
 * override registered through overridePath goes under a "Restored from iPhone" folder in Pictures.
 * A file whose extension is in the flagged list goes to that folder's "Other Photos". Anything
 * else goes to a matching existing DCIM folder, or else mirrors its relative path under
 * fallbackDir. When a chosen folder can't be created, a parent folder is used instead. Overrides
 * only apply to lookups made after they are registered.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class AbstractMediaRestore extends MediaFileFlavorHandler {
   private static final TaggedLogger LOG = new TagLogger("IosMigrate", "BaseMediaRestore");
   private final Map<String, String> pathOverrides = new HashMap<>();
   /**
    * Field initializers run after the superclass constructor, so this holds whatever that
    * constructor stored in directory; later changes to that field are not seen here.
    */
   private final File fallbackDir = this.directory;
   private final File photosDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Restored from iPhone");
   /**
    * The flag is read once per instance, so a flag change after construction doesn't affect
    * routing.
    */
   private final Set<String> photoExtensions = MigrateUtil.splitToSet(FeatureFlags.iosPhotosExtensionsForOtherDirectoryCsv.get());

   public AbstractMediaRestore(Context context, String flavor, File directory, List<String> databases, List<String> fileDomains, BackupCallback callbacks, ExecutorService executor) {
      super(
         context,
         flavor,
         directory,
         new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Restored from iPhone"),
         databases,
         fileDomains,
         callbacks,
         executor
      );
   }

   /**
    * The requested folder is returned only if ensureDirectory succeeds; on failure the default is
    * returned without being checked.
    */
   protected static File ensureDirectoryOrDefault(File directory, File defaultDir) {
      try {
         ensureDirectory(directory);
         return directory;
      } catch (FileNotFoundException e) {
         LOG.warning("Failed to access target directory, %s. Will use default directory instead.", directory.getAbsolutePath());
         return defaultDir;
      }
   }

   @Override
   protected final File getDirectory(String filePath) {
      // Override keys are matched against the prefix-stripped path, so overridePath must be given
      // paths in that same stripped form.
      String normalizedPath = stripMediaPrefix(filePath);
      String overrideSubPath = this.pathOverrides.get(normalizedPath);
      if (overrideSubPath != null) {
         return ensureDirectoryOrDefault(new File(this.photosDir, overrideSubPath), this.photosDir);
      } else {
         // getFileName compares extensionOf's result with ".m4v", which suggests it includes the
         // leading dot; the flag's CSV entries must use the same form to match.
         String extension = MigrateUtil.extensionOf(filePath);
         if (this.photoExtensions.contains(extension)) {
            return ensureDirectoryOrDefault(new File(this.photosDir, "Other Photos"), this.photosDir);
         } else {
            File outDir = this.fallbackDir;
            String defaultPathInDcim = stripMediaPrefix(filePath);
            // A folder that already exists under the public DCIM directory for this path is
            // preferred over building one under fallbackDir.
            Optional<File> outDirInDcim = MediaDirectories.findExisting(
               Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), defaultPathInDcim);
            File target;
            if (outDirInDcim.isPresent()) {
               target = ensureDirectoryOrDefault(outDirInDcim.get(), outDir);
            } else {
               // Only a leading "/DCIM" is removed. For "/DCIM/100APPLE/IMG_0001.JPG" this gives
               // "/100APPLE/IMG_0001.JPG"; its parent "/100APPLE" resolves to
               // fallbackDir/100APPLE.
               String relativePath = defaultPathInDcim.startsWith("/DCIM") ? defaultPathInDcim.substring(5) : defaultPathInDcim;
               target = ensureDirectoryOrDefault(new File(outDir, new File(relativePath).getParent()), outDir);
            }
            return target;
         }
      }
   }

   @Override
   protected final String getFileName(String resourcePath) {
      // Only the exact ".m4v" result is renamed, by cutting its last four characters: "clip.m4v"
      // becomes "clip.mp4". Every other file keeps the superclass name.
      if (MigrateUtil.extensionOf(resourcePath).equals(".m4v")) {
         String name = new File(resourcePath).getName();
         return name.substring(0, name.length() - 4) + ".mp4";
      } else {
         return super.getFileName(resourcePath);
      }
   }

   /**
    * A second call with the same key replaces the earlier subpath.
    */
   protected final void overridePath(String fileName, String subpath) {
      this.pathOverrides.put(fileName, subpath);
   }
}
