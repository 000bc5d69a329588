package unnamed;

/** Another name of {@link DefaultMessageParser}. */
public class LazyParser<M extends ProtoMessage> extends DefaultMessageParser<M> {
  /**
   * Adds no behaviour; the default instance goes straight to DefaultMessageParser.
   */
  public LazyParser(M defaultInstance) {
    super(defaultInstance);
  }
}
