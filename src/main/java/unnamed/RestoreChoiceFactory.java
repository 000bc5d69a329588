package unnamed;

/** Makes the rows of the restore choice list. */
public final class RestoreChoiceFactory {
    private RestoreChoiceFactory() {}

    /** A new row for the choice of the given type. */
    public static RestoreChoice create(int type) {
        // Each call makes a new row; rows are not shared.
        return new RestoreChoice(type);
    }
}
