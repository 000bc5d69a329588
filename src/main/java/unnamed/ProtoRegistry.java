package unnamed;

/** Another name of {@link ExtensionRegistry}. */
public abstract class ProtoRegistry extends RegistryProvider {
  /**
   * Only subclasses in this package can call this constructor.
   */
  ProtoRegistry() {
  }
}
