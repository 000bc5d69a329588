package unnamed;

/**
 * When an event starts or ends: a date for an all-day event, else a date and time, with the time
 * zone. JSON carries the date and the date-time as text, kept under their keys; the fields hold
 * them parsed.
 */
public class EventDateTime extends BaseModel {
  public DateTime date;
  public DateTime dateTime;
  @JsonField public String timeZone;

  final void writeTimes() {
    // A null time removes its key, so an unset time is left out rather than written as empty.
    setOrRemove("date", date);
    setOrRemove("dateTime", dateTime);
  }

  private void setOrRemove(String key, DateTime value) {
    if (value == null) {
      unknownKeys.remove(key);
    } else {
      unknownKeys.put(key, value.toString());
    }
  }

  final void readTimes() {
    Object dateText = unknownKeys.get("date");
    Object dateTimeText = unknownKeys.get("dateTime");
    // Parsed afresh from the text under each key. A missing key leaves the field null.
    date = dateText == null ? null : new DateTime(dateText.toString());
    dateTime = dateTimeText == null ? null : new DateTime(dateTimeText.toString());
  }

  @Override
  public String toString() {
    return "EventDateTime{date=" + date + ", dateTime=" + dateTime + ", timeZone=" + timeZone + "}";
  }
}
