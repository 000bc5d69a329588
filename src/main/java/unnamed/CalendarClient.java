package unnamed;

import java.io.IOException;

/**
 * The calendar API client: makes its requests under rootUrl plus servicePath, each set up by the
 * builder's initializer (the authorization header), with JSON bodies.
 */
public final class CalendarClient {
  public final CalendarRequestBuilder config;
  public final String rootUrl;
  public final String servicePath;

  public CalendarClient(CalendarRequestBuilder builder) {
    this.config = builder;
    this.rootUrl = builder.rootUrl;
    this.servicePath = builder.servicePath;
  }

  /**
   * The initializer runs first, so the method, URL, body and User-Agent set after it replace
   * anything it set for them.
   */
  public HttpRequest newRequest(String method, String path, Object content) {
    HttpRequest request = new HttpRequest(config.transport);
    if (config.initializer != null) {
      config.initializer.initialize(request);
    }
    request.setMethod(method);
    // Joined with no separator: rootUrl and servicePath each end in a slash, and path must not
    // start with one.
    request.url = new RequestUrl(rootUrl + servicePath + path);
    if (content != null) {
      request.body = new JsonRequestContent(content);
    }
    // Without an application name no User-Agent is set here.
    if (config.applicationName != null) {
      request.headers.set("User-Agent", config.applicationName);
    }
    return request;
  }

  /** Sends the request and reads the JSON answer into the type. */
  public <T> T execute(HttpRequest request, Class<T> type) throws IOException {
    HttpResponse response = request.execute();
    try {
      return DefaultJsonFactory.INSTANCE.parse(response.getContent(), type);
    } finally {
      // Disconnects even when parsing throws.
      response.disconnect();
    }
  }
}
