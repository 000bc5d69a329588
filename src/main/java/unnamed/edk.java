package unnamed;

/** Another name of {@link DefaultMessageParser}. */
public class edk<M extends ProtoMessage> extends DefaultMessageParser<M> {
  public edk(M defaultInstance) {
    // defaultInstance is handed to the default parser.
    super(defaultInstance);
  }
}
