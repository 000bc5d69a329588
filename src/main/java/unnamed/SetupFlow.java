package unnamed;

/**
 * The setup activity as its choice screens see it: told the choice made or a skip. Every
 * {@link SetupCallback} is one.
 */
public interface SetupFlow {
    /**
     * A choice screen passes the selection that was made; onSkip stands for making none.
     */
    void onChoiceSelected(SetupChoice choice);

    void onSkip();

    void onFinish();
}
