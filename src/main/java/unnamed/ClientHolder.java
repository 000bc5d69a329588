package unnamed;

/** The Smart Setup fetcher of a flow, made from the flow's context module. */
public final class ClientHolder extends SmartSetupFetcher {
    public ClientHolder(ContextModule contextModule) {
        // Only the context is passed on; the module is not kept.
        super(contextModule.getContext());
    }
}
