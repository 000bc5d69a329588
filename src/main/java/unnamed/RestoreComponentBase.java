package unnamed;

/**
 * Base restore component class.
 */
public abstract class RestoreComponentBase
        implements Refreshable, ScopeMarker, ReceiverHolder, ServiceHolder, ComponentHolder {

}
