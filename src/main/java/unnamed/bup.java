package unnamed;

/** The same connection callbacks as {@link ConnectionCallbacks}. */
public interface bup extends ConnectionCallbacks {
}
