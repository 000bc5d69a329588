package unnamed;

/** Another name of {@link ExtensionRegistry}. */
public abstract class ProtoExtensions extends ExtensionRegistry {
  /**
   * Only subclasses in this package can call this constructor.
   */
  ProtoExtensions() {
  }
}
