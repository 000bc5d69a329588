package unnamed;

/** Another name of {@link ExtensionRegistry}. */
public abstract class ProtoExtensionRegistry extends ProtoRegistry {
  /**
   * Only subclasses in this package can call this constructor.
   */
  ProtoExtensionRegistry() {
  }
}
