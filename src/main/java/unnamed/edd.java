package unnamed;

/** Another name of {@link ExtensionRegistry}. */
public abstract class edd extends ProtoExtensions {
  /**
   * Package-private, so only classes in this package can subclass it.
   */
  edd() {
  }
}
