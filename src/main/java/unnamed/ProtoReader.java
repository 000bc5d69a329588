package unnamed;

/** Another name of {@link CodedReader} (use its static factories). */
public abstract class ProtoReader extends CodedReader {
  /**
   * Only subclasses in this package can construct it; the input passes straight through.
   */
  ProtoReader(CodedInput input) {
    super(input);
  }
}
