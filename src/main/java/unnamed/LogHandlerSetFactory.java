/*
 * Hands out whatever handler set the wrapped provider gives, asking it again on every get() call
 * with no caching here.
 */
package unnamed;

import java.util.Set;

/** Supplies the set of bound log handlers. */
public final class LogHandlerSetFactory implements Factory<Set<LogHandler>> {
    private final Provider<Set<LogHandler>> handlers;

    public LogHandlerSetFactory(Provider<Set<LogHandler>> handlers) {
        this.handlers = handlers;
    }

    @Override
    public Set<LogHandler> get() {
        return handlers.get();
    }
}
