package unnamed;

/**
 * How an observer was registered: tells whether it is bound to a lifecycle source.
 */
public interface ObserverRegistration {
    /**
     * Compared by identity in ObservableData: true only for the registration's own owner.
     */
    boolean isAttachedTo(LifecycleSource source);
}
