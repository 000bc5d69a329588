package unnamed;

/** Argument checks of the message runtime. */
public final class ProtoChecks {
  private ProtoChecks() {
  }

  public static <T> T checkNotNull(T value, String name) {
    // The exception message is the argument's name, which shows which value was null.
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }
}
