package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TrackingPayload extends ProtoMessage<TrackingPayload, MessageBuilder> {
  public static final TrackingPayload DEFAULT_INSTANCE = new TrackingPayload();

  static {
    registerDefaultInstance(TrackingPayload.class, DEFAULT_INSTANCE);
  }

  private TrackingPayload() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 is answered here; the rest goes to dispatch with the shared default.
    return method == 4 ? new TrackingPayload() : dispatch(method, DEFAULT_INSTANCE);
  }
}
