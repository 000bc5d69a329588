package unnamed;

/** Another name of {@link SchemaRegistry}. */
public final class BackupSizer extends SchemaRegistry {
  /**
   * The private constructor means no instance can be made outside the class.
   */
  private BackupSizer() {
  }
}
