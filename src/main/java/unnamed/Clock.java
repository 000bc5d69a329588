package unnamed;

/**
 * Stateless singleton; every holder shares INSTANCE.
 */
public final class Clock {
    public static final Clock INSTANCE = new Clock();

    private Clock() {
    }
}
