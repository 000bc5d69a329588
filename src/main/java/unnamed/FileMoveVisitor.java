/*
 * Used as the file-tree visitor in AppDataFlavorHandler.run: it moves each file under the owner's
 * domain directory to the temp location that the owner's storage gives for its domain-relative
 * path.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

final class FileMoveVisitor extends SimpleFileVisitor<Path> {

  final AppDataFlavorHandler owner;

  public FileMoveVisitor(AppDataFlavorHandler owner) {
    this.owner = owner;
  }

  @Override
  public final FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
    // With domainDir "/b/dom" and file "/b/dom/Library/x", the relative path is "Library/x".
    String domainRelativePath = owner.domainDir.toPath().relativize(file).toString();
    File tmp = owner.fileManager.resolveTempPath(owner.domain, domainRelativePath);
    // Without a temp path the file stays in place, error 74 is reported and the walk continues.
    if (tmp == null) {
      owner.backupInfo.reportError(owner.deviceId, 74, 0);
    } else {
      // An existing target is overwritten; an IOException from the move ends the whole walk in the
      // owner's run.
      Files.move(file, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return FileVisitResult.CONTINUE;
  }
}
