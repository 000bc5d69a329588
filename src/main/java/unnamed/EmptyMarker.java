package unnamed;

/**
 * Has no state or behaviour; it carries only its type.
 */
final class EmptyMarker {
    /** The shared absent value. */
    public static final OptionalValue INSTANCE = Absent.INSTANCE;

    public EmptyMarker() {
    }
}
