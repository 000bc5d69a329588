package unnamed;

/**
 * The value-that-may-be-absent of {@link OptionalValue} under the name Optional.
 */
public abstract class Optional<T> extends OptionalValue<T> {

    /**
     * The package-private constructor keeps subclasses within this package.
     */
    Optional() {
    }
}
