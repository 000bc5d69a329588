package unnamed;

import java.io.IOException;

/** A value of a distinguished name's attribute, which can be written in an ASN.1 encoding. */
public interface ValueNode {
    Encoder getEncoder();

    /** Writes a value in the named encoding ("DER"). */
    interface Encoder {
        /**
         * Failures surface as IOException, which every caller has to handle or pass on.
         */
        byte[] encode(String encoding) throws IOException;
    }
}
