package unnamed;

/** The colour that the transfer summary last tinted an icon with. */
public final class IconTint {
    /** A colour resource id. */
    public static int colorResId;

    /**
     * Not instantiable; the tint lives only in the static field.
     */
    private IconTint() {
    }
}
