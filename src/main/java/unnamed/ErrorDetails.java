package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ErrorDetails extends ProtoMessage<ErrorDetails, MessageBuilder> {
  public static final ErrorDetails DEFAULT_INSTANCE = new ErrorDetails();
  public int code;
  public String message = "";

  static {
    registerDefaultInstance(ErrorDetails.class, DEFAULT_INSTANCE);
  }

  private ErrorDetails() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a fresh instance. Other methods use the default instance.
    return method == 4 ? new ErrorDetails() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
