package unnamed;

/** A {@link Reader} over one input with options; createReader makes another of its kind. */
public abstract class AbstractReader extends Reader {
  public final ProtoInput input;
  public final ProtoOptions options;

  protected AbstractReader(ProtoInput input, ProtoOptions options) {
    this.input = input;
    this.options = options;
  }

  /**
   * Makes a reader of the same kind over other input and options.
   */
  protected abstract Reader createReader(ProtoInput protoInput, ProtoOptions protoOptions);
}
