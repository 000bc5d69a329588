/*
 * Host callbacks for going back, continuing, or opening the app picker.
 */
package unnamed;

public interface RestoreChoiceCallbacks extends DismissListener {
    void onBack();

    void onContinue();

    void onShowAppPicker();
}
