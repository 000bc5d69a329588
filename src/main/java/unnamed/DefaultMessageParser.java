package unnamed;

/** The parser of a message type: it parses into new instances of the type's default instance. */
public class DefaultMessageParser<M extends ProtoMessage> extends AbstractParser<M> implements eez {
  private final M defaultInstance;

  public DefaultMessageParser(M defaultInstance) {
    this.defaultInstance = defaultInstance;
  }

  @Override
  public M parsePartialFrom(CodedInput input, ExtensionRegistry registry) {
    try {
      // Each parse makes a new instance from the default instance.
      return ProtoMessage.parsePartialFrom(defaultInstance, input, registry);
    } catch (edy e) {
      // The checked exception is rethrown as it is, without being wrapped or declared.
      throw DefaultMessageParser.<RuntimeException>sneaky(e);
    }
  }

  /**
   * T is inferred as RuntimeException, so the compiler accepts the throw; the real type at run
   * time is whatever was passed.
   */
  private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
