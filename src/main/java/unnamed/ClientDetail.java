/*
 * Holds a start time, elapsed time, error count and nested session and channel parts as a message,
 * registered with its default instance when the class loads.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ClientDetail extends ProtoMessage<ClientDetail, MessageBuilder> {
  public static final ClientDetail DEFAULT_INSTANCE = new ClientDetail();
  public int fieldBits;
  public long startTime;
  public long elapsedMillis;
  public int errorCount;
  public ClientSession sessionDetail;
  public ChannelState channelState;

  static {
    registerDefaultInstance(ClientDetail.class, DEFAULT_INSTANCE);
  }

  private ClientDetail() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Only method 4 builds a new instance here; dispatch handles the rest using the shared
    // default.
    return method == 4 ? new ClientDetail() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
