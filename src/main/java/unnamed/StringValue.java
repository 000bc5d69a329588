/*
 * Decodes an ASN.1 string's content bytes with the charset that its tag selects.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** An ASN.1 string: UTF-8, BMP (UTF-16) or a byte string of ASCII-range text. */
public class StringValue extends AsnObject {
    StringValue(int tag, byte[] contents) {
        super(tag, contents);
    }

    public String getString() {
        Charset charset;
        // 0x0C is UTF8String, 0x1E BMPString and 0x1C UniversalString; any other tag falls back to
        // ISO-8859-1, which maps each byte to one char, e.g. byte 0x41 gives "A".
        switch (tag) {
            case 0x0C:
                charset = StandardCharsets.UTF_8;
                break;
            case 0x1E:
                charset = StandardCharsets.UTF_16BE;
                break;
            case 0x1C:
                charset = Charset.forName("UTF-32BE");
                break;
            default:
                charset = StandardCharsets.ISO_8859_1;
                break;
        }
        return new String(contents, charset);
    }
}
