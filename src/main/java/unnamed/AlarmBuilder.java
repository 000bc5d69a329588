/*
 * Gathers an alarm's fields through chained setters, then build checks that the required ones are
 * present and creates the Alarm.
 */
package unnamed;

import java.util.List;

/** Builds an {@link Alarm}; hour, minute and days are required, and the title must be set. */
public final class AlarmBuilder {
  private List<String> daysOfWeek;
  private String hour;
  private String minute;
  private String title;
  /**
   * The two flags are optional and stay false unless they are set.
   */
  private boolean vibe;
  private boolean enabled;

  public AlarmBuilder setDaysOfWeek(List<String> daysOfWeek) {
    this.daysOfWeek = daysOfWeek;
    return this;
  }

  public AlarmBuilder setHour(String hour) {
    this.hour = hour;
    return this;
  }

  public AlarmBuilder setMinute(String minute) {
    this.minute = minute;
    return this;
  }

  public AlarmBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public AlarmBuilder setVibe(boolean vibe) {
    this.vibe = vibe;
    return this;
  }

  public AlarmBuilder setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  /** Throws when a required value is missing, naming each one. */
  public Alarm build() {
    // Each missing field adds its name after a space; for example, with hour and title unset the
    // message reads "Missing required properties: hour title".
    String missing = "";
    if (daysOfWeek == null) {
      missing += " daysOfWeek";
    }
    if (hour == null) {
      missing += " hour";
    }
    if (minute == null) {
      missing += " minute";
    }
    if (title == null) {
      missing += " title";
    }
    // All missing names are gathered before the single throw, so one failure reports every absent
    // field at once.
    if (!missing.isEmpty()) {
      throw new AlarmParseException("Missing required properties:" + missing, null, 114);
    }
    return new Alarm(daysOfWeek, hour, minute, title, vibe, enabled);
  }
}
