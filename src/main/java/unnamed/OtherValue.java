package unnamed;

/** An ASN.1 universal (UTF-32) string, which names write in its encoded form. */
public final class OtherValue extends StringValue {
    OtherValue(int tag, byte[] contents) {
        // tag and contents go to StringValue unchanged; this class adds nothing.
        super(tag, contents);
    }
}
