package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TrackingDetails extends ProtoMessage<TrackingDetails, MessageBuilder> {
  public static final TrackingDetails DEFAULT_INSTANCE = new TrackingDetails();

  static {
    registerDefaultInstance(TrackingDetails.class, DEFAULT_INSTANCE);
  }

  private TrackingDetails() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 is answered here; the rest goes to dispatch with the shared default.
    return method == 4 ? new TrackingDetails() : dispatch(method, DEFAULT_INSTANCE);
  }
}
