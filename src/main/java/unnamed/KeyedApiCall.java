package unnamed;

/** A call of a services API about one key (see {@link ApiCall}). */
public final class KeyedApiCall {
    public final String key;
    public final int code;

    /**
     * Both values are stored as given; key is not checked for null.
     */
    public KeyedApiCall(String key, int code) {
        this.key = key;
        this.code = code;
    }
}
