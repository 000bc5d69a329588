package unnamed;

/** Creates a secondary calendar; the answer is the calendar with its new id. */
final class CalendarInsertRequest extends CalendarRequest<CalendarInfo> {
  CalendarInsertRequest(PatternListener service, CalendarInfo content, byte[] unused, byte[] unused2) {
    // The path is relative to the client's servicePath; neither array is read.
    super(service, "POST", "calendars", content, CalendarInfo.class);
  }
}
