package unnamed;

/**
 * The reflection failure of {@link ReflectionHelper}.
 */
public final class ReflectionFailedException extends ReflectionException {

    /**
     * ReflectionHelper throws this for every reflection failure it reports.
     */
    public ReflectionFailedException(String message) {
        super(message);
    }
}
