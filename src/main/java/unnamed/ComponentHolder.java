package unnamed;

/** A component: entry points are read from it by casting it to them. */
public interface ComponentHolder {
}
