package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ProtoBlobList extends ProtoMessage<ProtoBlobList, MessageBuilder> {
  public static final ProtoBlobList DEFAULT_INSTANCE = new ProtoBlobList();
  public static final ProtoBlobList defaultInstance = DEFAULT_INSTANCE;
  public edv<ProtoBytes> entries = emptyProtoList();

  static {
    registerDefaultInstance(ProtoBlobList.class, DEFAULT_INSTANCE);
  }

  private ProtoBlobList() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Code 4 makes a fresh instance here; every other code goes to the shared switch for
    // blank-info messages.
    return method == 4 ? new ProtoBlobList() : dispatch(method, DEFAULT_INSTANCE);
  }
}
