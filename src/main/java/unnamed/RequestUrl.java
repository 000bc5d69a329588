package unnamed;

/** The URL of an HTTP request. */
public class RequestUrl {
    private final String url;

    public RequestUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the string as given; nothing is encoded or checked.
     */
    public String build() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
