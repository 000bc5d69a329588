package unnamed;

import java.util.List;

/** One page of events (or of a recurring event's occurrences). */
public final class CalendarEvents extends BaseModel {
  @JsonField public List<CalendarEvent> items;
  @JsonField public String nextPageToken;

  final void readTimes() {
    // A page with no items is left as is.
    if (items != null) {
      for (CalendarEvent item : items) {
        item.readTimes();
      }
    }
  }
}
