package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TransferDetail extends ProtoMessage<TransferDetail, MessageBuilder> {
  public static final TransferDetail DEFAULT_INSTANCE = new TransferDetail();

  static {
    registerDefaultInstance(TransferDetail.class, DEFAULT_INSTANCE);
  }

  private TransferDetail() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new TransferDetail() : dispatch(method, DEFAULT_INSTANCE);
  }
}
