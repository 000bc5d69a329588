package unnamed;

/** Makes a {@link Reader} over an input with options. */
public interface ReaderCreator {
  /**
   * The options apply to the reader made over this input.
   */
  Reader createReader(ProtoInput protoInput, ProtoOptions protoOptions);
}
