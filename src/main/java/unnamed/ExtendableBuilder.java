package unnamed;

/** Another name of the message {@link Builder}; the builders that messages hand out are of all these names. */
public class ExtendableBuilder<M extends ProtoMessage, B extends Builder> extends edj<M, B> {
  /**
   * Passes the default instance up unchanged and adds nothing of its own.
   */
  public ExtendableBuilder(M defaultInstance) {
    super(defaultInstance);
  }
}
