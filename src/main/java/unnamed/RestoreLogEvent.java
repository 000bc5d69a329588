package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class RestoreLogEvent extends ProtoMessage<RestoreLogEvent, MessageBuilder> {
  public static final RestoreLogEvent DEFAULT_INSTANCE = new RestoreLogEvent();
  public int presenceBits;
  public Rect2 contactsInfo;

  static {
    registerDefaultInstance(RestoreLogEvent.class, DEFAULT_INSTANCE);
  }

  private RestoreLogEvent() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new RestoreLogEvent() : dispatch(method, DEFAULT_INSTANCE);
  }
}
