/*
 * Callbacks a setup page uses to report the user's choice and its navigation steps to the host.
 */
package unnamed;

public interface SetupCallback extends SetupFlow {
    void onChoiceSelected(SetupChoice choice);

    void onBack();

    void onNext();

    void onSkip();

    void onFinish();

    void onRetry();
}
