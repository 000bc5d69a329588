package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A coroutine scope over a given context (see {@link ScopeContext}). */
public final class BoundScope implements BackgroundContext {
    private final ScopeContext context;

    public BoundScope(ScopeContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Read from the ScopeContext on every call, not captured once at construction.
        return context.context;
    }
}
