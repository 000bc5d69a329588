package unnamed;

/** Holds the enum verifiers (see {@link EnumVerifiers}) of some message infos. */
public final class FieldTypes {
  /**
   * Each is a separate static final instance, made when the class first loads.
   */
  public static final EnumVerifiers KIND_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers SEGMENT_MODE_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers SELECTION_CODE_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers SELECTION_RIGHT_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers VERSION_VERIFIER = new EnumVerifiers();

  private FieldTypes() {
  }
}
