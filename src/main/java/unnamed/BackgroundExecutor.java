package unnamed;

/**
 * The thread pool factory of {@link HandlerFactory}, and the handlers that wait for the answer of
 * a remote call.
 */
public class BackgroundExecutor extends HandlerFactory {

    public BackgroundExecutor() {
    }

    /**
     * This method and newCallback are alike: each call returns a new handler that no other caller
     * shares.
     */
    public static RpcCallbackHandler newRpcCallbackHandler() {
        return new RpcCallbackHandler();
    }

    public static RpcCallbackHandler newCallback() {
        return new RpcCallbackHandler();
    }

    public static ResultCallbackHandler createResultHandler() {
        return new ResultCallbackHandler();
    }
}
