package unnamed;

/** Holds the enum verifiers (see {@link EnumVerifiers}) of some message infos. */
public final class RestoreProgressStatus {
  public static final EnumVerifiers VERIFIER = new EnumVerifiers();

  /**
   * Private; only the shared VERIFIER constant is used.
   */
  private RestoreProgressStatus() {
  }
}
