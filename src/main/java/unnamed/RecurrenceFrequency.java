package unnamed;

/** How often an event repeats, by its number; the names are those of a recurrence rule. */
public enum RecurrenceFrequency {
  /**
   * Numbers start at 1, so 0 and any number outside 1 to 5 name UNKNOWN.
   */
  UNKNOWN(1),
  DAILY(2),
  WEEKLY(3),
  MONTHLY(4),
  YEARLY(5);

  public final int number;

  RecurrenceFrequency(int number) {
    this.number = number;
  }

  /** The name of the frequency with the number; UNKNOWN for any other number. */
  public static String name(int number) {
    // With five constants, a linear scan is enough.
    for (RecurrenceFrequency frequency : values()) {
      if (frequency.number == number) {
        return frequency.name();
      }
    }
    return UNKNOWN.name();
  }
}
