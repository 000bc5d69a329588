package unnamed;

/**
 * The absent value under the name NoValue.
 */
public final class NoValue<T> extends Absent<T> {
    /**
     * One shared instance; the raw type lets it stand for any T.
     */
    public static final NoValue INSTANCE = new NoValue<>();

    NoValue() {
    }
}
