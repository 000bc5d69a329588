package unnamed;

/**
 * A method could not be called by reflection: none fits, or its result has the wrong type.
 */
public class ReflectionException extends RuntimeException {

    /**
     * The class is not final, so ReflectionFailedException can narrow it.
     */
    public ReflectionException(String message) {
        super(message);
    }
}
