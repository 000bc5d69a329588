package unnamed;

/**
 * Error correction level of a QR code: the share of codewords that can be lost and still be read
 * back (L about 7%, M 15%, Q 25%, H 30%). formatBits is the level's two-bit value in the format
 * information of the symbol.
 */
public enum ErrorCorrection {
    /**
     * L is 01, M 00, Q 11 and H 10, so the order of the format bits is not the order of strength.
     */
    L(1),
    M(0),
    Q(3),
    H(2);

    public final int formatBits;

    ErrorCorrection(int formatBits) {
        this.formatBits = formatBits;
    }
}
