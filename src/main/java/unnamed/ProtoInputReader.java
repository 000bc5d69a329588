package unnamed;

/** Another name of {@link CodedReader} (use its static factories). */
public abstract class ProtoInputReader extends ProtoReader {
  /**
   * Only subclasses in this package can construct it; the input passes straight through.
   */
  ProtoInputReader(CodedInput input) {
    super(input);
  }
}
