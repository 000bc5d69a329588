package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A coroutine context that a scope is made over (see {@link BoundScope}). */
public final class ScopeContext {
    /**
     * Never changed: plus() wraps a combined context instead of altering this one.
     */
    public final CoroutineContext context;

    public ScopeContext(CoroutineContext context) {
        this.context = context;
    }

    /** This context with the element added, replacing one of the same key. */
    public ScopeContext plus(CoroutineContext element) {
        // Returns a new ScopeContext; this one is left as it was.
        return new ScopeContext(context.plus(element));
    }

    /** The element of the key, or null. */
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return context.get(key);
    }
}
