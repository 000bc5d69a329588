package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class SnapshotDetails extends ProtoMessage<SnapshotDetails, MessageBuilder> {
  public static final SnapshotDetails DEFAULT_INSTANCE = new SnapshotDetails();
  public int bitField;

  static {
    registerDefaultInstance(SnapshotDetails.class, DEFAULT_INSTANCE);
  }

  private SnapshotDetails() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message; every other method dispatches with the shared default
    // instance.
    return method == 4 ? new SnapshotDetails() : dispatch(method, DEFAULT_INSTANCE);
  }
}
