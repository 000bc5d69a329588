/*
 * Keeps twelve shared verifier objects as static final fields, each a distinct EnumVerifiers
 * created once when the class loads and never reassigned, so callers read them by name.
 */
package unnamed;

/** Holds the enum verifiers (see {@link EnumVerifiers}) of some message infos. */
public final class RestoreError {
  public static final EnumVerifiers COLOR_ALPHA_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers COLOR_BLUE_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers COLOR_GREEN_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers COUNTER_EPOCH_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers COUNTER_SHARDS_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers FRAME_DEPTH_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers FRAME_HEIGHT_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers HEADER_MINOR_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers LINK_SOURCE_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers NODE_Y_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers PLAYER_LEVEL_VERIFIER = new EnumVerifiers();
  public static final EnumVerifiers TIMER_TIMESTAMP_VERIFIER = new EnumVerifiers();

  /**
   * The private constructor leaves the class a holder of constants only; no code here creates an
   * instance of it.
   */
  private RestoreError() {
  }
}
