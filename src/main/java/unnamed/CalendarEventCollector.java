package unnamed;

import android.content.Context;

import com.google.android.apps.pixelmigrate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * Collects handed-over events for export (kind 1): the first event adds a calendar bucket to the
 * builder, and each event is converted into that bucket's events.
 */
final class CalendarEventCollector implements Consumer<Object> {
  private final ImmutableListBuilder builder;
  private final Context context;
  private final int kind;
  private List<CalendarEvent> events;

  CalendarEventCollector(ImmutableListBuilder builder, Context context, int kind) {
    this.builder = builder;
    this.context = context;
    this.kind = kind;
  }

  @Override
  public void accept(Object event) {
    // The bucket is made on the first event only, so with no events no calendar reaches the
    // builder.
    if (events == null) {
      CalendarInfo calendar = new CalendarInfo();
      calendar.summary = context.getString(R.string.calendar_unnamed_calendar_title);
      events = new ArrayList<>();
      // The bucket holds this same list, so later adds appear in it; the map starts empty.
      builder.add(new CalendarBucket(calendar, events, new HashMap<String, List<BackupSnapshot>>(), null));
    }
    // The cast throws if the function returns anything but a CalendarEvent.
    events.add((CalendarEvent) new DispatchFunction(context, 11).apply(event));
  }
}
