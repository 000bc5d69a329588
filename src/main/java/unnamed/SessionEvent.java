/*
 * One session event message: scalar fields and two timestamp lists, with its default instance
 * registered when the class loads.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class SessionEvent extends ProtoMessage<SessionEvent, MessageBuilder> {
  public static final SessionEvent DEFAULT_INSTANCE = new SessionEvent();
  public int presence;
  public int startKind;
  public int eventKind;
  public long startTimeMs;
  public long durationMs;
  public boolean foregrounded;
  public LongList firstTimestamps = LongList.EMPTY;
  public LongList secondTimestamps = LongList.EMPTY;

  static {
    // Static initializers run in text order, so the default instance above is already built here.
    registerDefaultInstance(SessionEvent.class, DEFAULT_INSTANCE);
  }

  private SessionEvent() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Kind 4 asks for a new empty instance; every other kind goes to dispatch with the default
    // instance.
    return method == 4 ? new SessionEvent() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
