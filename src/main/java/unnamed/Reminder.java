package unnamed;

/** One reminder of an event: how, and how many minutes before it starts. */
public final class Reminder extends BaseModel {
  @JsonField public String method;
  @JsonField public Integer minutes;

  /** A new reminder pops up on the device. */
  public final void initialize() {
    method = "popup";
    minutes = null;
  }

  public final void clear() {
    // Clearing brings back the defaults: a popup with no minutes set.
    initialize();
  }
}
