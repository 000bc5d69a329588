package unnamed;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * A date ("2024-05-01") or a date and time with its offset ("2024-05-01T09:30:00+02:00"), as the
 * text it was made from and as milliseconds since the epoch (a date counts from midnight UTC).
 */
public class DateTime {
  public final String text;
  public final boolean dateOnly;
  public final long value;

  public DateTime(String text) {
    this.text = text;
    // Text without 'T' is a plain date.
    this.dateOnly = text.indexOf('T') < 0;
    // "2024-05-01" gives 1714521600000. "2024-05-01T09:30:00+02:00" is 07:30 UTC and gives
    // 1714548600000. Bad text throws DateTimeParseException.
    this.value = dateOnly
        ? LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        : OffsetDateTime.parse(text).toInstant().toEpochMilli();
  }

  @Override
  public String toString() {
    return text;
  }
}
