/*
 * Finish listener whose callback does nothing, for callers that require a listener but need no
 * action.
 */
package unnamed;

final class NoOpCallback implements FinishListener {
    public NoOpCallback() {
    }

    @Override
    public final void onFinished() {
    }
}
