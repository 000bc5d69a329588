package unnamed;

/** A view that brings the behaviour it wants from its coordinator layout. */
public interface BehaviorHost {
    /**
     * The coordinator layout asks the view for this; the wildcard lets any view type fit.
     */
    ViewBehavior<?> getBehavior();
}
