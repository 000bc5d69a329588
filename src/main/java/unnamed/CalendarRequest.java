/*
 * Builds one HTTP call from a method, a path and a content object on the service's CalendarClient.
 * Event times are converted on the way out and again on the way back.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * One call of the calendar API through the client that the service holder wraps: sent at once by
 * {@link #execute}, or queued on a batch by {@link #queue}.
 */
abstract class CalendarRequest<T> {
  private final CalendarClient client;
  private final String method;
  private final String path;
  private final Object content;
  private final Class<T> type;

  CalendarRequest(PatternListener service, String method, String path, Object content, Class<T> type) {
    // The holder's owner must be a CalendarClient, or construction fails with a
    // ClassCastException.
    this.client = (CalendarClient) service.owner;
    this.method = method;
    this.path = path;
    this.content = content;
    this.type = type;
  }

  static String segment(String value) {
    // Percent-encodes one path segment, so a slash in a value cannot split the path: "a b/c"
    // becomes "a%20b%2Fc".
    return Uri.encode(value);
  }

  private HttpRequest build() {
    // Event times are written into the content before every build, so both execute and queue send
    // them.
    if (content instanceof CalendarEvent) {
      ((CalendarEvent) content).writeTimes();
    }
    return client.newRequest(method, path, content);
  }

  public T execute() throws IOException {
    T result = client.execute(build(), type);
    // Answers that are events or event lists get their times read back before the caller sees
    // them.
    if (result instanceof CalendarEvents) {
      ((CalendarEvents) result).readTimes();
    } else if (result instanceof CalendarEvent) {
      ((CalendarEvent) result).readTimes();
    }
    return result;
  }

  /** Adds the request to the batch; the callback is told of its answer when the batch is sent. */
  public final void queue(BatchRequest batch, Object callback) {
    batch.requests.add(new FetchRequest(build(), type, GoogleJsonErrorContainer.class, callback));
  }
}
