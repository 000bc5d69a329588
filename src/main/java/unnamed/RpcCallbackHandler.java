package unnamed;

/** Waits for the answer of a remote call that returns nothing but its status. */
public final class RpcCallbackHandler extends CallbackHandler {
    /**
     * One callback per handler, made with it and bound to it.
     */
    public final ResultCallback resultCallback = new ResultCallback(this, 0);
}
