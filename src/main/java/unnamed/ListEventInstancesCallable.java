/*
 * Runs one list-instances request for eventId in calendarId and returns the parsed CalendarEvents.
 * The exporter reuses one instance and sets both ids first. An IOException propagates, so
 * callWithRetry retries it.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

final class ListEventInstancesCallable implements Callable<CalendarEvents> {

  String calendarId;

  String eventId;

  final PatternListener service;

  public ListEventInstancesCallable(PatternListener service, byte[] unusedFirst) {
    this.service = service;
  }

  @Override
  public final CalendarEvents call() throws IOException {
    ListEventInstancesCallable callable = this;
    PatternListener service = callable.service;
    String calendarId = callable.calendarId;
    String eventId = callable.eventId;
    ListInstancesRequest request = new ListInstancesRequest(service, calendarId, eventId, null);
    CalendarEvents events = (CalendarEvents) request.execute();
    return events;
  }
}
