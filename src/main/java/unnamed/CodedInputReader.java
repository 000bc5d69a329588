package unnamed;

/** Another name of {@link CodedReader} (use its static factories). */
public abstract class CodedInputReader extends ProtoInputReader {
  CodedInputReader(CodedInput input) {
    super(input);
  }
}
