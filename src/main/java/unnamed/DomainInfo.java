/*
 * Holds one domain's record as a message: two int type fields, a flags int and string fields that
 * start empty, with a shared default instance.
 */
package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class DomainInfo extends ProtoMessage<DomainInfo, MessageBuilder> {
  public static final DomainInfo DEFAULT_INSTANCE = new DomainInfo();
  public int flags;
  public String key = "";
  public String domain = "";
  public String packageName = "";
  public String bundleId = "";
  public String groupContainerId = "";
  public String tag = "";
  public int dataType;
  public int configType;

  static {
    // Runs after DEFAULT_INSTANCE is assigned, so the registered value is never null.
    registerDefaultInstance(DomainInfo.class, DEFAULT_INSTANCE);
  }

  private DomainInfo() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Request 4 yields a fresh empty instance; every other request goes to dispatch with the
    // shared default.
    return method == 4 ? new DomainInfo() : dispatch(method, DEFAULT_INSTANCE);
  }
}
