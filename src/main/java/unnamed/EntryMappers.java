package unnamed;

import java.util.function.Function;

/** Mappings of backup file entries. */
public final class EntryMappers {
  /** The name a file is cached under: its media path, as the copy step looks it up. */
  public static final Function<BackupFileEntry, String> TO_CACHED_FILE =
      entry -> MediaFileFlavorHandler.stripMediaPrefix(entry.relativePath);

  private EntryMappers() {}
}
