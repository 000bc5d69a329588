/*
 * Builds a POST to the calendar's events path with the event as the body, and reads the reply as a
 * CalendarEvent.
 */
package unnamed;

/** Adds an event to a calendar. */
final class InsertInstanceRequest extends CalendarRequest<CalendarEvent> {
  InsertInstanceRequest(PatternListener service, String calendarId, CalendarEvent event, byte[] unused) {
    super(service, "POST", "calendars/" + segment(calendarId) + "/events", event, CalendarEvent.class);
  }
}
