package unnamed;

import java.util.List;

/** An event of the calendar API. */
public final class CalendarEvent extends BaseModel {
  @JsonField public String id;
  @JsonField public String summary;
  @JsonField public String description;
  @JsonField public String location;
  @JsonField public EventDateTime start;
  @JsonField public EventDateTime end;
  @JsonField public EventDateTime originalStartTime;
  @JsonField public List<String> recurrence;
  @JsonField public String recurringEventId;
  @JsonField public ReminderSettings reminders;

  /** Puts the times in the form JSON carries them, before the event is written. */
  final void writeTimes() {
    // Only these three times are converted; a missing one is skipped.
    for (EventDateTime time : new EventDateTime[] {start, end, originalStartTime}) {
      if (time != null) {
        time.writeTimes();
      }
    }
  }

  /** Reads the times from the form JSON carried them in, after the event was read. */
  final void readTimes() {
    // Must mirror writeTimes, or the times read back are in the wrong form.
    for (EventDateTime time : new EventDateTime[] {start, end, originalStartTime}) {
      if (time != null) {
        time.readTimes();
      }
    }
  }
}
