package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What QrEncoder is asked for: the error correction level, and hints (the character set the text
 * is written in, "CHARACTER_SET", UTF-8 unless set otherwise).
 */
public final class QrEncodingOptions {
    /**
     * Hints is mutable even though the field is final, so entries can still be added or replaced
     * after construction.
     */
    public final ErrorCorrection errorCorrectionLevel;
    public final Map<String, Object> hints = new HashMap<>();

    public QrEncodingOptions(ErrorCorrection errorCorrectionLevel) {
        this.errorCorrectionLevel = errorCorrectionLevel;
        // Every options object starts with UTF-8 as its character set; a caller replaces this hint
        // to use another.
        hints.put(QrEncoder.CHARACTER_SET, "UTF-8");
    }
}
