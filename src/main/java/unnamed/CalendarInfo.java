package unnamed;

/** A calendar of the calendar API: its id (given by the server) and its name. */
public final class CalendarInfo extends BaseModel {
  /**
   * Null until the server answers an insert.
   */
  @JsonField public String id;
  @JsonField public String summary;
  @JsonField public String timeZone;
}
