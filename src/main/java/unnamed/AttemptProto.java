/*
 * A protobuf-style message holding a bit field, a start time and a repeated MediumProto list; its
 * default instance is registered at class load.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class AttemptProto extends ProtoMessage<AttemptProto, MessageBuilder> {
  public static final AttemptProto DEFAULT_INSTANCE = new AttemptProto();
  public int bitField0;
  public long startTime;
  /**
   * Starts as emptyProtoList() so an unset field is an empty list, not null.
   */
  public edv<MediumProto> media = emptyProtoList();

  static {
    registerDefaultInstance(AttemptProto.class, DEFAULT_INSTANCE);
  }

  private AttemptProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new AttemptProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
