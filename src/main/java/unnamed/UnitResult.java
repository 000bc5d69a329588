package unnamed;

/** The value of a finished call that returns nothing. */
public final class UnitResult {
    /**
     * The same object as kotlin.Unit.INSTANCE, so identity checks against it hold.
     */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitResult() {}
}
