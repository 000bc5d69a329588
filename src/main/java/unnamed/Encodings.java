package unnamed;

/**
 * The character sets of {@link TextEncodings} under the name Encodings.
 */
public final class Encodings extends TextEncodings {

    private Encodings() {
    }
}
