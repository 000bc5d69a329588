package unnamed;

/** The headers of one part of a multipart body. */
public final class PartHeaders extends RequestHeaders {
    /** Starts the part's headers without an Accept-Encoding header. */
    public void init() {
        set("Accept-Encoding", null);
    }
}
