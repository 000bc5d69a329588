/*
 * Builds a GET request on the instances path under one calendar and one event, with CalendarEvents
 * as the type of the reply.
 */
package unnamed;

/** Lists the occurrences of a recurring event. */
final class ListInstancesRequest extends CalendarRequest<CalendarEvents> {
  ListInstancesRequest(PatternListener service, String calendarId, String eventId, byte[] unused) {
    super(service, "GET", "calendars/" + segment(calendarId) + "/events/" + segment(eventId) + "/instances",
        null, CalendarEvents.class);
  }
}
