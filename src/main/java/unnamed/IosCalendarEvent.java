package unnamed;

import java.util.List;

/**
 * A calendar event as an iPhone hands it over: presenceBits tells which optional values are set
 * (4 the notes, 128 the start zone, 256 the end zone, 1024 the recurrence).
 */
public final class IosCalendarEvent {
  public int presenceBits;
  public String uid;
  public String summary;
  public String notes;
  public String location;
  /**
   * Lists start empty, not null, so readers can loop without a null check.
   */
  public List<StringPair> attendees = ImmutableList.of();
  public TimeValue start;
  public TimeValue end;
  public String startTimeZone;
  public String endTimeZone;
  public boolean allDay;
  public RecurrenceRule recurrence;
  public List<PowerState> alarms = ImmutableList.of();
}
