package unnamed;

/** A status read from a parcel: a code and its message. */
public final class CodedMessage {
  public final int code;
  public final String message;

  public CodedMessage(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
