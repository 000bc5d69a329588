package unnamed

import java.io.File

/** Keeps the regular files of a walk. */
internal object RegularFileFilter : (File) -> Boolean {
  override fun invoke(file: File): Boolean = file.isFile
}

/** Keeps the regular files under root whose path relative to root is not one of listedPaths. */
internal class UnlistedFileFilter(private val root: File, private val listedPaths: List<String>) :
    (File) -> Boolean {
  /**
   * The relative path uses the platform separator and must equal an entry of listedPaths exactly.
   */
  override fun invoke(file: File): Boolean =
      file.isFile && file.toRelativeString(root) !in listedPaths
}
