package unnamed;

import java.io.IOException;

/** The transport an API client sends through: the platform's HTTP connection. */
public class HttpTransport extends RequestTransport {
  /**
   * One DefaultHttpTransport, made with this transport, carries every request.
   */
  private final RequestTransport connection = new DefaultHttpTransport();

  @Override
  public HttpResponse execute(HttpRequest request) throws IOException {
    return connection.execute(request);
  }
}
