package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class MediumProto extends ProtoMessage<MediumProto, MessageBuilder> {
  public static final MediumProto DEFAULT_INSTANCE = new MediumProto();
  public int bitField0;
  public int mediumType;
  public long mediumTime;

  static {
    // Registers the shared default instance when the class loads.
    registerDefaultInstance(MediumProto.class, DEFAULT_INSTANCE);
  }

  private MediumProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty message; every other method goes to the shared dispatch with the
    // default instance.
    return method == 4 ? new MediumProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
