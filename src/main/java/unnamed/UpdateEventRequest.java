package unnamed;

/** Replaces an event (or one occurrence of a recurring event) with the given one. */
final class UpdateEventRequest extends CalendarRequest<CalendarEvent> {
  UpdateEventRequest(PatternListener service, String calendarId, String eventId, CalendarEvent event,
      byte[] unused) {
    // PUT replaces the whole event. Both ids pass through segment before being joined into the
    // path.
    super(service, "PUT", "calendars/" + segment(calendarId) + "/events/" + segment(eventId), event,
        CalendarEvent.class);
  }
}
