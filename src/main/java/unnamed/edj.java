package unnamed;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class edj<M extends ProtoMessage, B extends Builder> extends ProtoBuilder<M, B> {
  public edj(M defaultInstance) {
    super(defaultInstance);
  }
}
