package unnamed;

/** The defaults a {@link ParcelHelperWithDefaults} is made with. */
public final class ParcelDefaults {
    /**
     * The only instance; the constructor is private.
     */
    public static final ParcelDefaults DEFAULT = new ParcelDefaults();

    private ParcelDefaults() {}
}
