package unnamed;

/** Theme attribute sets read by the setup layout helpers. */
final class StyleableArrays {
    /** The link colour a setup layout may bring. */
    static final int[] attrs = {2130969348};

    /**
     * There are no instances; only the array is read.
     */
    private StyleableArrays() {
    }
}
