package unnamed;

import java.util.List;

/** An event's reminders: the calendar's defaults, or the overrides listed. */
public final class ReminderSettings extends BaseModel {
  /**
   * Boxed, so an unset value stays null rather than false.
   */
  @JsonField public Boolean useDefault;
  @JsonField public List<Reminder> overrides;
}
