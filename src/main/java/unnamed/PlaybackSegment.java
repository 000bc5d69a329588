package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class PlaybackSegment extends ProtoMessage<PlaybackSegment, MessageBuilder> {
  public static final PlaybackSegment DEFAULT_INSTANCE = new PlaybackSegment();

  static {
    registerDefaultInstance(PlaybackSegment.class, DEFAULT_INSTANCE);
  }

  private PlaybackSegment() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new PlaybackSegment() : dispatch(method, DEFAULT_INSTANCE);
  }
}
