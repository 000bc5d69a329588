package unnamed;

/** Another name of {@link SchemaRegistry}. */
public final class ProtoSchemaRegistry extends SchemaRegistry {
  /**
   * Not instantiable; the class only gives SchemaRegistry another name.
   */
  private ProtoSchemaRegistry() {
  }
}
