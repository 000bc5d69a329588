package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for parsing calendar/contact data from iOS
 */
public final class IosCalendarUtil {

  private static final ImmutableMap<String, String> ruleKeyAliases;

  private static final TagLogger logger = new TagLogger("IosCalendarUtil");

  /**
   * Basic datetime format (ISO-8601)
   */
  private static final SimpleDateFormat basicDateTimeFormat =
      new SimpleDateFormat("yyyyMMdd'T'HHmmssXXX", Locale.US);

  /**
   * Date format (YYYY-MM-DD) for calendar events which only have date
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
      "yyyy-MM-dd", Locale.US);

  /**
   * Datetime format with separators and time zone offset.
   */
  private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
      "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

  private static final Pattern ruleValuePattern = Pattern.compile("([\\+-]?\\d+)([a-zA-Z]*)");

  private static final int[] frequencyValues = new int[] {1, 2, 3, 4, 5};

  public static final int UNSET = 0;

  /**
   * Creates an IcsDateValue from a CoreData time
   */
  public static IcsDateValue createDateTimeValue(
      double coreDataTime, String timezoneId, boolean allDay, boolean showAsAllDay) {
    // Reset dateFormat to UTC.
    dateFormat.setTimeZone(CocoaDates.UTC);

    TimeZone timeZone;
    if (timezoneId == "_float") {
      timeZone = CocoaDates.UTC;
    } else {
      // Case-insensitive comparison with the floating time zone name.
      String name = "_float";
      // A letter mismatch is forgiven only when both characters map to the same letter index below
      // 26; any other mismatch clears is_float.
      int len = name.length();
      boolean is_float = len == timezoneId.length();
      if (is_float) {
        for (int i = 0; i < len; ++i) {
          char lc = name.charAt(i);
          char ic = timezoneId.charAt(i);
          if (lc != ic) {
            int lc_i = CoreUtils.letterIndex(lc);
            // Compare mismatches to account for case differences.
            if (lc_i >= 26 || lc_i != CoreUtils.letterIndex(ic)) {
              // Mismatch.
              is_float = false;
              break;
            }
          }
        }
      }
      if (is_float) {
        timeZone = CocoaDates.UTC;
      } else {
        timeZone = TimeZone.getTimeZone(timezoneId);
      }
    }

    // The zone id is taken from the resolved TimeZone, so a float id is stored as the UTC id.
    IcsDateValue dateTimeValue = new IcsDateValue();
    dateTimeValue.timeZone = timeZone.getID();

    if (allDay) {
      // All-day values fill only the date field and timed values fill only dateTime, so exactly
      // one of the two is set.
      dateTimeValue.date = new IcsValue(CocoaDates.formatCocoaTime(
          dateFormat, coreDataTime, timeZone, true, showAsAllDay));
    } else {
      dateTimeValue.dateTime = new IcsValue(CocoaDates.formatCocoaTime(
          dateTimeFormat, coreDataTime, timeZone, false, showAsAllDay));
    }

    return dateTimeValue;
  }

  /**
   * Converts data parsed from iOS into the cross-platform proto format
   */
  public static ImmutableList<CalendarBucket> toCalendarEvents(Context context, CalendarSnapshot data) {
    Objects.requireNonNull(data);
    ImmutableListBuilder builder = ImmutableList.builder();
    data.events.stream().forEach(new CalendarEventCollector(builder, context, 1));
    return builder.build();
  }

  /**
   * Builds an RRULE string for a repeating calendar component.
   */
  public static Optional<String> buildRecurrenceRule(
      int recurrenceFrequency, int interval, double until, String rules) {
    // Out-of-range frequencies fall back to the entry at index 0, which is treated as UNKNOWN, and
    // then no rule is produced.
    String freq = frequencyName(recurrenceFrequency);

    if (freq.equals(RecurrenceFrequency.name(frequencyValues[0]))) {
      logger.warning("Ignore rrule if the frequency name is UNKNOWN.");
      return Optional.empty();
    }

    StringBuilder recurrenceRule = new StringBuilder();

    recurrenceRule.append("RRULE:");
    // The result has the form "RRULE:FREQ=<name>;INTERVAL=<interval>", and the optional UNTIL and
    // BY parts follow it.
    recurrenceRule.append("FREQ=").append(frequencyName(recurrenceFrequency));
    recurrenceRule.append(";INTERVAL=").append(interval);

    // NaN means there is no end time, so the UNTIL part is left out.
    if (!Double.isNaN(until)) {
      recurrenceRule.append(";UNTIL=").append(
          CocoaDates.formatCocoaTime(basicDateTimeFormat, until, CocoaDates.UTC, false, false));
    }

    if (!TextUtils.isEmpty(rules)) {
      // Rules come in as tag/value pairs separated by semicolons. The tags are different from ICS
      // and the day value can come with integers which need to be moved outside the tag.
      // Ex: "D=1MO;S=1"
      Splitter ruleSplitter = Splitter.on(';');
      Splitter keyValueSplitter = Splitter.on('=');
      for (String rule : ruleSplitter.split(rules)) {
        ImmutableList<String> ruleKeyValue = ImmutableList.copyOf(
            keyValueSplitter.splitToList(rule));
        // Pairs without exactly one '=' are skipped, and so are tags that have no alias.
        if (ruleKeyValue.size() == 2) {
          String tag = ruleKeyAliases.get(ruleKeyValue.get(0));
          if (!TextUtils.isEmpty(tag)) {
            recurrenceRule.append(';').append(tag).append("=");
            if (tag.equals("BYDAY")) {
              // Handles cases like "D=1MO,2MO,3MO" where the number indicates that event
              // will repeat on the first, second, etc. Monday of each month. The number
              // can also be negative.
              ImmutableList<String> dateList = ImmutableList.copyOf(
                  Splitter.on(',').splitToList(rule));

              for (int i = 0; i < dateList.size(); ++i) {
                String dateString = dateList.get(i);
                Matcher ruleMatcher = ruleValuePattern.matcher(dateString);

                while (ruleMatcher.find()) {
                  MatchResult ruleMatch = ruleMatcher.toMatchResult();
                  if (ruleMatch.groupCount() == 2) {
                    String count = ruleMatch.group(1);
                    String day = ruleMatch.group(2);

                    // A comma goes before every item except the first.
                    if (i != 0) {
                      recurrenceRule.append(",");
                    }
                    // A count of "0" is dropped, so for example "0MO" becomes "MO", while "-1MO"
                    // is kept as it is.
                    if (!count.equals("0")) {
                      recurrenceRule.append(count);
                    }
                    recurrenceRule.append(day);
                  }
                }
              }
            } else {
              recurrenceRule.append(ruleKeyValue.get(1));
            }
          }
        }
      }
    }

    return Optional.of(recurrenceRule.toString());
  }

  /**
   * Builds a human readable name with email.
   * @param fallback  if correspondent name is empty or null, return string, otherwise, format
   *     correspondent name
   * @return formatted string name or original string name
   */
  public static String formatNameWithEmail(String correspondent, String fallback) {
    if (TextUtils.isEmpty(correspondent)) {
      return fallback;
    }

    // For example, ("Ann", "a@x") gives "Ann <a@x>".
    return String.format("%s <%s>", correspondent, fallback);
  }

  /**
   * Builds a dated migration label and returns it in encoded form.
   */
  public static String buildMigrateLabel(String appVersion) {
    // The date is formatted in the default time zone and includes its offset.
    String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date());
    String label = String.format((Locale) null, "IosWifiMigrate %s-%s", date, appVersion);
    return BaseEncoding.BASE32.f().g().j(label.getBytes(StandardCharsets.US_ASCII));
  }

  private static String frequencyName(int recurrenceFrequency) {
    int freq;

    // The valid range is 0 to 4, one index for each entry of the five-element array.
    if (recurrenceFrequency < 0 || recurrenceFrequency >= frequencyValues.length) {
      // Out-of-range values map to the first frequency.
      freq = frequencyValues[0];
      return RecurrenceFrequency.name(freq);
    }

    freq = frequencyValues[recurrenceFrequency];
    return RecurrenceFrequency.name(freq);
  }

  /**
   * Maps the iOS recurrence rule tags to ICS rule names.
   */
  static {
    ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
    builder.put("D", "BYDAY");
    builder.put("M", "BYMONTHDAY");
    builder.put("S", "BYSETPOS");
    builder.put("O", "BYMONTH");
    ruleKeyAliases = builder.build();
  }
}
