/*
 * Inserts one calendar through the wrapped service and returns its server id. The exporter reuses
 * one instance and sets event to each bucket's calendar before every call.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Callable that creates a calendar and returns the id of the created calendar.
 */
final class CreateCalendarCallable implements Callable<String> {
  CalendarInfo event;
  final PatternListener service;

  public CreateCalendarCallable(PatternListener service, byte[] unusedFirst, byte[] unusedSecond) {
    this.service = service;
  }

  @Override
  public final String call() throws IOException {
    CreateCalendarCallable tmp = this;
    PatternListener service = tmp.service;
    CalendarInfo content = tmp.event;
    CalendarInsertRequest request = new CalendarInsertRequest(service, content, null, null);
    CalendarInfo createdCalendar = request.execute();
      // A null insert result gives a null id, which the exporter logs as calendar error 4 before
      // skipping that bucket.
      if (createdCalendar == null) {
          return null;
      }
      String calendarId = createdCalendar.id;
      return calendarId;
  }
}
