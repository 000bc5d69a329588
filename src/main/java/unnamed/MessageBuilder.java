package unnamed;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class MessageBuilder<M extends ProtoMessage, B extends Builder> extends ExtendableProtoBuilder<M, B> {
  public MessageBuilder(M defaultInstance) {
    // Only passes the default instance on to the superclass.
    super(defaultInstance);
  }
}
