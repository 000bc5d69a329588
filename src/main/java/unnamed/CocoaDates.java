package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers for working with Cocoa timestamps, as they appear in iOS data.
 */
public final class CocoaDates {

  public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  /**
   * Cocoa/CoreData epoch reference date in Unix milliseconds. Cocoa times are in seconds since
   * January 1, 2001, 12:00:00 AM UTC.
   */
  private static final long referenceEpochMillis;
  static {
    // Calendar.set leaves the milliseconds at the current time, so they are cleared separately
    // below.
    Calendar utcCalendar = Calendar.getInstance(UTC);
    utcCalendar.set(2001, 0, 1, 0, 0, 0);
    utcCalendar.set(Calendar.MILLISECOND, 0);
    referenceEpochMillis = utcCalendar.getTime().getTime();
  }

  private CocoaDates() {}

  /**
   * Formats a Cocoa timestamp, given in seconds since the reference date, with the given
   * formatter.
   */
  public static String formatCocoaTime(
      SimpleDateFormat formatter,
      double timestampSeconds,
      TimeZone timeZone,
      boolean isOriginalTimeZoneUnknown,
      boolean isWholeDayEvent) {
    // Convert to milliseconds since the Unix epoch.
    long epochMillis = (long) (referenceEpochMillis + timestampSeconds * 1000.0);
    Date date = new Date(epochMillis);
    Calendar calendar = Calendar.getInstance(timeZone);
    calendar.setTime(date);
    // Only for timed events with an unknown original zone, the date moves forward one day.
    if (isOriginalTimeZoneUnknown && !isWholeDayEvent) {
      // Add one day.
      calendar.add(Calendar.DATE, 1);
    }
    date = calendar.getTime();
    // With an unknown zone the formatter keeps its own time zone; otherwise it is set on the
    // caller's formatter, a change that persists after return.
    if (!isOriginalTimeZoneUnknown) {
      formatter.setTimeZone(timeZone);
    }
    return formatter.format(date);
  }
}
