package unnamed;

import java.text.Normalizer;

/** Brings text to one Unicode form, so equal texts compare equal. */
final class TextNormalizer {
    private TextNormalizer() {
    }

    static CharSequence normalize(CharSequence text) {
        // NFC uses composed forms, so "e" plus a combining accent equals "é". Null stays null.
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
