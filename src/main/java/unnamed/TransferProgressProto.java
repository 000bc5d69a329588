/*
 * A progress message of counters (transferred and total bytes, bytes per minute, item count) plus
 * a presence bit word. One default instance is registered when the class loads.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class TransferProgressProto extends ProtoMessage<TransferProgressProto, MessageBuilder> {
  public static final TransferProgressProto DEFAULT_INSTANCE = new TransferProgressProto();
  /**
   * Same object as DEFAULT_INSTANCE, under a second name.
   */
  public static final TransferProgressProto defaultInstance = DEFAULT_INSTANCE;
  public int presenceBits;
  public long transferredBytes;
  public long totalBytes;
  public long bytesPerMinute;
  public long itemCount;

  static {
    registerDefaultInstance(TransferProgressProto.class, DEFAULT_INSTANCE);
  }

  private TransferProgressProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 yields a fresh empty message. Every other method goes to dispatch with the shared
    // default.
    return method == 4 ? new TransferProgressProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
