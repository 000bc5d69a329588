package unnamed;

/** Picks and orders the items of a restore choice that are asked of the source. */
public interface ChoiceSelector {
}
