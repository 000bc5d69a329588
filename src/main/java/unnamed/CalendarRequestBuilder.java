package unnamed;

/** What a calendar API client is made from: its options, transport, request setup and name. */
public final class CalendarRequestBuilder {
  public final ClientOptions options;
  public final HttpTransport transport;
  public final RequestInitializer initializer;
  public String applicationName;
  /**
   * Both defaults end in a slash, since the client joins them with the path directly.
   */
  public String rootUrl = "https://www.googleapis.com/";
  public String servicePath = "calendar/v3/";

  /**
   * The client copies rootUrl and servicePath when made; later changes here miss it.
   */
  public CalendarRequestBuilder(ClientOptions options, HttpTransport transport,
      RequestInitializer initializer) {
    this.options = options;
    this.transport = transport;
    this.initializer = initializer;
  }
}
