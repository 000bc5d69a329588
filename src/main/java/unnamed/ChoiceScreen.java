package unnamed;

/** A screen that offers choices, kept by a {@link ChoiceHost}. */
public interface ChoiceScreen {
}
