package unnamed;

/** The app component's side that makes service (and fragment) components. */
public interface ServiceHolder {
    /**
     * Typed as Object, so callers must cast it before using it.
     */
    Object serviceComponent();
}
