package unnamed;

import java.io.IOException;

/**
 * The notes service over HTTP: each call posts its request as JSON under {@link #BASE_URL} and
 * reads the JSON answer. Requests are made by the factory, whose initializer authorizes them.
 */
public final class ServiceClient implements KeepService {
  public static final String BASE_URL = "https://www.googleapis.com/notes/v1/";

  private final GservicesLoader requestFactory;

  public ServiceClient(GservicesLoader requestFactory) {
    this.requestFactory = requestFactory;
  }

  @Override
  public PatternListener newRequest() {
    return new PatternListener(this);
  }

  /**
   * One POST per call; the response is disconnected in finally, even when parsing the JSON throws.
   */
  public <T> T post(String path, Object body, Class<T> type) throws IOException {
    // The path is appended as is, so it takes no leading slash: "notes" gives ".../v1/notes".
    HttpRequest request = requestFactory.newRequest("POST", new RequestUrl(BASE_URL + path),
        new JsonRequestContent(body));
    HttpResponse response = request.execute();
    try {
      return DefaultJsonFactory.INSTANCE.parse(response.getContent(), type);
    } finally {
      response.disconnect();
    }
  }
}
