package unnamed;

import kotlinx.coroutines.Dispatchers;

/**
 * The shared coroutine dispatchers: BACKGROUND runs blocking work off the main thread.
 */
public final class TaskDispatchers {
    /**
     * Backed by the IO dispatcher, whose threads may block.
     */
    public static final TaskDispatcher BACKGROUND = new TaskDispatcher(Dispatchers.getIO());

    private TaskDispatchers() {
    }
}
