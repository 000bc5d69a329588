package unnamed;

import java.io.IOException;

/**
 * Reads fields from a coded input for a schema: peekTag moves to the next field and gives its
 * number (Integer.MAX_VALUE at the end), readTag gives that field's whole tag, the readX methods
 * its value. ProtoReader, ProtoInputReader and CodedInputReader are further names.
 */
public class CodedReader {
  private final CodedInput input;
  private int tag;

  CodedReader(CodedInput input) {
    this.input = input;
  }

  public static CodedReader forCodedInput(CodedInput input) {
    return new CodedReader(input);
  }

  public static CodedReader forInput(CodedInput input) {
    return new CodedReader(input);
  }

  public static CodedReader of(CodedInput input) {
    return new CodedReader(input);
  }

  public final int peekTag() throws IOException {
    tag = input.readTag();
    // Tag 0 is the end of input; Integer.MAX_VALUE stands for it, above every field number.
    return tag == 0 ? Integer.MAX_VALUE : TagUtil.getFieldNumber(tag);
  }

  public final int readTag() {
    // The tag found by the last peekTag; peekTag must be called first.
    return tag;
  }

  public final long readInt64() throws IOException {
    // A plain varint, with no zigzag decoding.
    return input.readRawVarint64();
  }

  public final long readFixed64() throws IOException {
    return input.readRawLittleEndian64();
  }

  public final int readFixed32() throws IOException {
    return input.readRawLittleEndian32();
  }

  public final ByteData readBytes() throws IOException {
    return input.readBytes();
  }
}
