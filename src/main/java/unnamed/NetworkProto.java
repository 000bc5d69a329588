/*
 * Holds a network country code and a Wi-Fi country code with a bit field, as a message built from
 * a shared default instance.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class NetworkProto extends ProtoMessage<NetworkProto, MessageBuilder> {
  public static final NetworkProto DEFAULT_INSTANCE = new NetworkProto();
  public int bitField0;
  public String networkCountryIso = "";
  public String wifiCountryCode = "";

  static {
    registerDefaultInstance(NetworkProto.class, DEFAULT_INSTANCE);
  }

  private NetworkProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Request 4 makes a fresh empty message; any other request is dispatched against the default
    // instance.
    return method == 4 ? new NetworkProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
