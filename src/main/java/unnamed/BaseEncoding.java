/*
 * Wraps one TextEncoding. f and g each return a new wrapper around an encoding derived from it and
 * leave the receiver unchanged, so BASE32 never changes and calls can be chained, as in
 * BASE32.f().g().j(bytes).
 */
package unnamed;

/**
 * Text encodings: BASE32 is base 32; under short names f() is its lower-case form, g() drops the
 * padding, j encodes.
 */
public final class BaseEncoding {
    public static final BaseEncoding BASE32 = new BaseEncoding(TextEncoding.BASE32);

    private final TextEncoding encoding;

    private BaseEncoding(TextEncoding encoding) {
        this.encoding = encoding;
    }

    public BaseEncoding f() {
        return new BaseEncoding(encoding.derived());
    }

    public BaseEncoding g() {
        return new BaseEncoding(encoding.omitPadding());
    }

    public String j(byte[] bytes) {
        return encoding.encode(bytes);
    }
}
