package unnamed;

/** Another name of {@link ExtensionRegistry}. */
public abstract class RegistryProvider extends edd {
  /**
   * Package-private, so only classes in this package can extend it.
   */
  RegistryProvider() {
  }
}
