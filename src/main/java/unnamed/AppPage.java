package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class AppPage extends ProtoMessage<AppPage, MessageBuilder> {
  public static final AppPage DEFAULT_INSTANCE = new AppPage();
  public edv<String> packages = emptyProtoList();

  static {
    registerDefaultInstance(AppPage.class, DEFAULT_INSTANCE);
  }

  private AppPage() {
  }

  public static AppPage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public java.util.List<String> getPackagesList() {
    return packages;
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    return method == 4 ? new AppPage() : dispatch(method, DEFAULT_INSTANCE);
  }
}
