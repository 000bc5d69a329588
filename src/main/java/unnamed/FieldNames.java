/*
 * Ten EnumVerifiers constants, each created once when the class is first loaded and then shared by
 * every reader.
 */
package unnamed;

/** Holds the enum verifiers (see {@link EnumVerifiers}) of some message infos. */
public final class FieldNames {
  public static final EnumVerifiers CACHE_FLAGS_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers CONTAINER_PRIORITY_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers SELECTION_MODE_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers SEQUENCE_KIND_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers TASK_MAX_RETRIES_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers TASK_RETRY_COUNT_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers TOKEN_LEVEL_VERIFIER = new EnumVerifiers();
  /**
   * These last three use lower camel case, unlike the constants above, and are read under these
   * names as they stand.
   */
  public static final EnumVerifiers reportDetailVerifier = new EnumVerifiers();
  public static final EnumVerifiers reportVerifier = new EnumVerifiers();
  public static final EnumVerifiers trackingVerifier = new EnumVerifiers();

  /**
   * Private, so the class only holds constants and is never instantiated.
   */
  private FieldNames() {
  }
}
