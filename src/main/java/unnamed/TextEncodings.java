package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets text is encoded with: UTF-8 throughout. Encodings is the same holder.
 */
public class TextEncodings {
    /**
     * All four names hold the same UTF-8 charset.
     */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    public static final Charset PIN_CHARSET = StandardCharsets.UTF_8;
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    TextEncodings() {
    }
}
