package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Utility methods for parsing Calendar data.
 */
public final class CalendarStringUtil {

  public static final DataStoreRegistry registry = new DataStoreRegistry();

  /**
   * Converts a Cocoa time to an all-day IcsDateValue.
   */
  public static IcsDateValue toIcsDate(double time) {
    IcsDateValue icsDateValue = new IcsDateValue();
    // Dates use the UTC time zone.
    icsDateValue.timeZone = CocoaDates.UTC.getID();
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String formattedTime = CocoaDates.formatCocoaTime(dateFormat, time, CocoaDates.UTC, true, true);
    icsDateValue.date = new IcsValue(formattedTime);
    return icsDateValue;
  }

  /**
   * Collects the given values into an immutable list.
   */
  public static ImmutableList<SocialProfileMessage> collectIcsValues(
      List<SocialProfileMessage> values) {
    ImmutableListBuilder builder = ImmutableList.builder();
    if (!values.isEmpty()) {
      values.stream().forEach(new DispatchingConsumer(builder, 13));
    }
    return builder.build();
  }

  /**
   * Joins non-empty strings with a space.
   */
  public static String joinValues(ImmutableList<String> list) {
    // Empty strings are filtered out, so no double spaces or edge spaces are produced.
    return TextUtils.join(" ", (Iterable<?>) list.stream()
        .filter(ItemFilter.nonEmptyStringFilter)
        .collect(ListCollectors.TO_LIST));
  }

  /**
   * Replaces each "0001" in the number string with a dash.
   */
  public static String unescapeDash(String number) {
    // Every occurrence is replaced, so for example "12000134" becomes "12-34".
    return number.replace("0001", "-");
  }

  /**
   * Checks a numeric string is a whole number.
   */
  public static boolean isWholeNumber(String doubleString) {
    // Only an explicit ".0" fraction passes, so "3.0" and "-7.0" match while "3" and "3.00" do
    // not.
    return doubleString.matches("^[-+]?\\d+\\.0$");
  }

  public static mu<String, Integer> dayOfWeekMap;
  public static mu<String, Integer> weekdayMap;
  public static mu<String, Integer> monthMap;
  public static mu<String, Integer> yearMap;
  public static mu<String, Integer> hourMap;
  public static mu<String, Integer> minuteMap;

  public static mu<String, Integer> positionMap;
}
