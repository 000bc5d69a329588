package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** Marks the context of the app-wide scope that the graph binds. */
public final class ScopeElement extends AbstractCoroutineContextElement {
    /**
     * One key for all instances, so a context holds at most one ScopeElement.
     */
    public static final CoroutineContext.Key<ScopeElement> KEY = new CoroutineContext.Key<ScopeElement>() {};

    public ScopeElement() {
        super(KEY);
    }
}
