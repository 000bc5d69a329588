package unnamed;

/**
 * Implemented by the activity hosting RestoreAnimationFragment, which casts its activity to this
 * type.
 */
public interface PageCallback {
    void onSkipClicked();

    void onNextClicked();

    /** The page's go-on button; the same as next. */
    default void onPrimaryClick() {
        onNextClicked();
    }

    /** The page's skip button. */
    default void onSecondaryClick() {
        onSkipClicked();
    }
}
