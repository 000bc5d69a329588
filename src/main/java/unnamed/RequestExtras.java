package unnamed;

/** The body handed to a request factory; the same as {@link HttpContent}. */
public interface RequestExtras extends HttpContent {
}
