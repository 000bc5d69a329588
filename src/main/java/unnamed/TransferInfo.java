package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TransferInfo extends ProtoMessage<TransferInfo, MessageBuilder> {
  public static final TransferInfo DEFAULT_INSTANCE = new TransferInfo();

  static {
    registerDefaultInstance(TransferInfo.class, DEFAULT_INSTANCE);
  }

  private TransferInfo() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 is answered here; the rest goes to dispatch with the shared default.
    return method == 4 ? new TransferInfo() : dispatch(method, DEFAULT_INSTANCE);
  }
}
