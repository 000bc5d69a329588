package unnamed;

/** A date or date-time text made from an iPhone calendar time: a {@link DateTime}. */
public final class IcsValue extends DateTime {
  /**
   * The text goes to DateTime unchanged.
   */
  public IcsValue(String text) {
    super(text);
  }
}
