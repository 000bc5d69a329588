/*
 * Queues one event insert into the shared batch request, with listener as its callback, and
 * returns null without sending anything. The exporter sets calendarId and event before each call.
 */
package unnamed;

import java.util.concurrent.Callable;

final class InsertInstanceCallable implements Callable<Object> {

  String calendarId;

  CalendarEvent event;

  final SetupStatsUtil listener;
  final BatchRequest batch;
  final PatternListener service;

  @Override
  public final Object call() {
    InsertInstanceRequest request =
        new InsertInstanceRequest(service, calendarId, event, null);
    request.queue(batch, listener);

    return null;
  }

  public InsertInstanceCallable(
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
