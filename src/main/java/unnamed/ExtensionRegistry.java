package unnamed;

/**
 * The extensions known to a parse. No extension is registered in this app, so every registry is
 * empty and extension fields are kept as unknown fields. ProtoExtensions, edd, RegistryProvider,
 * ProtoRegistry, ProtoExtensionRegistry, ExtensionRegistries and ExtensionRegistryBase are further
 * names; the registries handed out are all of them.
 */
public class ExtensionRegistry {
  private static final ExtensionRegistryBase EMPTY = new ExtensionRegistryBase();
  private static volatile ExtensionRegistryBase generated;

  ExtensionRegistry() {
  }

  public static ExtensionRegistryBase getEmptyRegistry() {
    return EMPTY;
  }

  public static ExtensionRegistryBase empty() {
    return EMPTY;
  }

  /** The registry of the app's generated extensions. */
  public static ExtensionRegistryBase getGeneratedRegistry() {
    // One volatile read on the fast path, kept in a local.
    ExtensionRegistryBase registry = generated;
    if (registry == null) {
      synchronized (ExtensionRegistry.class) {
        // Read again under the lock, because another thread may have made it while this one
        // waited.
        registry = generated;
        if (registry == null) {
          registry = new DefaultExtensionRegistry();
          // Assigned only once the registry is built; volatile makes it visible to threads that
          // skip the lock.
          generated = registry;
        }
      }
    }
    return registry;
  }

  public static ExtensionRegistryBase getInstance() {
    return getGeneratedRegistry();
  }

  public static ExtensionRegistryBase getDefault() {
    return getGeneratedRegistry();
  }

  public static ExtensionRegistryBase b() {
    return getGeneratedRegistry();
  }
}
