package unnamed;

/** Another name of {@link ExtensionRegistry}. */
public abstract class ExtensionRegistries extends ProtoExtensionRegistry {
  /**
   * Package-private, so only classes of this package extend it.
   */
  ExtensionRegistries() {
  }
}
