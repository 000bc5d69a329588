package unnamed;

/**
 * Text encodings under short names: e is base 32, f() its lower-case form, g() drops the padding,
 * j encodes.
 */
public final class dwr {
    public static final dwr e = new dwr(TextEncoding.BASE32);

    private final TextEncoding encoding;

    private dwr(TextEncoding encoding) {
        this.encoding = encoding;
    }

    public dwr f() {
        // Each call makes a new dwr; e itself does not change.
        return new dwr(encoding.derived());
    }

    public dwr g() {
        // Drops the trailing '=' padding from the encoded text.
        return new dwr(encoding.omitPadding());
    }

    public String j(byte[] bytes) {
        // Encodes every byte of the array.
        return encoding.encode(bytes);
    }
}
