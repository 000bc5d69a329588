/*
 * A session metrics message holding timing fields and a list of SessionEvent messages; like
 * SessionEvent, it registers its default instance at class load.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class SessionMetrics extends ProtoMessage<SessionMetrics, MessageBuilder> {
  public static final SessionMetrics DEFAULT_INSTANCE = new SessionMetrics();
  public int presence;
  public int state;
  public long startTimeMs;
  public long durationMs;
  public long eventDurationMs;
  public edv<SessionEvent> sessions = emptyProtoList();

  static {
    registerDefaultInstance(SessionMetrics.class, DEFAULT_INSTANCE);
  }

  private SessionMetrics() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Kind 4 makes a new empty message; other kinds go to dispatch with the default instance.
    return method == 4 ? new SessionMetrics() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
