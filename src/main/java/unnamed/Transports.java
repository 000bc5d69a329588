package unnamed;

/** The transports API clients share. */
public final class Transports {
  /**
   * One shared instance, made at class load, used by all API clients.
   */
  public static final HttpTransport DEFAULT_TRANSPORT = new HttpTransport();

  private Transports() {}
}
