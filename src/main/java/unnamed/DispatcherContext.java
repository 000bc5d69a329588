package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The coroutine context that the key recovery runs its blocking work in. */
public interface DispatcherContext extends CoroutineContext {
}
