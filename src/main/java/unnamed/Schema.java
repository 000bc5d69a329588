package unnamed;

/** The class of the {@link ProtoSchema} values the runtime makes. */
public final class Schema extends ProtoSchema {
  /**
   * Package-private, so only code in this package makes schemas.
   */
  Schema(ProtoMessage defaultInstance, String info, Object[] objects) {
    super(defaultInstance, info, objects);
  }
}
