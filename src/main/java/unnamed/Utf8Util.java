package unnamed;

/** The mark a message info puts on a string field whose bytes are checked for UTF-8. */
public final class Utf8Util {
  /**
   * One shared instance; verifier() always returns it.
   */
  private static final Utf8Util VERIFIER = new Utf8Util();

  private Utf8Util() {
  }

  public static Utf8Util verifier() {
    return VERIFIER;
  }
}
