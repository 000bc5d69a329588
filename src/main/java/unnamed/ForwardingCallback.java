/*
 * Adapts an EventCallback to a CallbackTarget: each onEvent call goes straight to the owner's
 * handleCallback.
 */
package unnamed;

final class ForwardingCallback implements EventCallback {
    final CallbackTarget owner;

    public ForwardingCallback(CallbackTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent() {
        this.owner.handleCallback();
    }
}
