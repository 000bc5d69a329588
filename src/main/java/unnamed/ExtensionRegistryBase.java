package unnamed;

/** The class of the {@link ExtensionRegistry} values the runtime hands out. */
public class ExtensionRegistryBase extends ExtensionRegistries {
  /**
   * Empty and generated registries alike are instances of this class.
   */
  public ExtensionRegistryBase() {
  }
}
