package unnamed;

import java.util.Map;
import java.util.function.Predicate;

/** Tests on the backup file entries a flavor collected, keyed by their path. */
public final class FileEntryPredicates {
  /** The notes database of current iPhones, found under its app group's folder. */
  public static final Predicate<Map.Entry<String, BackupFileEntry>> noteStoreFileFilter =
      entry -> entry.getKey().endsWith("NoteStore.sqlite");

  /**
   * Only holds static predicates, so it is never instantiated.
   */
  private FileEntryPredicates() {}
}
