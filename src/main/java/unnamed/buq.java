package unnamed;

/** The same listener as {@link ConnectionFailedListener}. */
public interface buq extends ConnectionFailedListener {
}
