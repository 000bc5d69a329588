package unnamed;

/** A handle of a component shared across the process (see {@link SharedState}). */
public final class ComponentHandle {
}
