package unnamed;

/**
 * Implemented by the activity hosting RestoreAnimationFragment, which casts its activity to this
 * type.
 */
public interface PageCallback {
    void onSkipClicked();

    void onNextClicked();
}
