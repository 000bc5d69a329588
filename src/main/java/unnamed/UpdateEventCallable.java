/*
 * Queues one update of an existing event into the shared batch request, with listener as its
 * callback, and returns null without sending anything. The exporter sets calendarId, eventId and
 * event before each call.
 */
package unnamed;

import java.util.concurrent.Callable;

final class UpdateEventCallable implements Callable<Object> {

  String calendarId;

  String eventId;

  CalendarEvent event;

  final SetupStatsUtil listener;
  final BatchRequest batch;
  final PatternListener service;

  @Override
  public final Object call() {
    UpdateEventRequest request =
        new UpdateEventRequest(service, calendarId, eventId, event, null);
    request.queue(batch, listener);

    return null;
  }

  public UpdateEventCallable(
      PatternListener service,
      BatchRequest batch,
      SetupStatsUtil listener,
      byte[] unusedFirst,
      byte[] unusedSecond) {
    this.listener = listener;
    this.batch = batch;
    this.service = service;
  }
}
