package unnamed;

import java.util.List;

/** The events of one iPhone calendar as handed over, in their order. */
public final class CalendarSnapshot {
  public final List<IosCalendarEvent> events;

  /**
   * The list is kept as given, so its order is the events' order.
   */
  public CalendarSnapshot(List<IosCalendarEvent> events) {
    this.events = events;
  }
}
