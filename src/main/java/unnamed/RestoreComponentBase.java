package unnamed;

/**
 * Base restore component class.
 */
public abstract class RestoreComponentBase
        implements Refreshable, ScopeMarker, ReceiverHolder, ServiceHolder, ComponentHolder, StartupEntryPoint {
    /** A component keeps no cached state of its own to reload. */
    @Override
    public void refresh() {}

}
