package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher that hands its work to another one.
 */
public class TaskDispatcher extends CoroutineDispatcher {
    private final CoroutineDispatcher delegate;

    public TaskDispatcher(CoroutineDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Every block goes to the delegate as given. This class adds no scheduling of its own.
        delegate.dispatch(context, block);
    }
}
