package unnamed;

import java.util.concurrent.Callable;

/** A handshake step; kind 0 finishes the handshake with its result and returns that result. */
public final class HandshakeCallable implements Callable<Object> {
    private final Handshaker handshaker;
    private final HandshakeResult result;
    private final int kind;

    public HandshakeCallable(Handshaker handshaker, HandshakeResult result, int kind) {
        this.handshaker = handshaker;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Set through the volatile field, so other threads see the result once call returns.
        handshaker.result = result;
        return result;
    }
}
