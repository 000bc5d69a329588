package unnamed;

/** Work that waits for its constraints, told by a {@link ConstraintsTracker}. */
public interface ConstraintListener {
}
