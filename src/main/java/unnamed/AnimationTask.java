package unnamed;

import java.util.concurrent.Callable;

/** A composition load; the same as {@link CompositionTask}. */
public final class AnimationTask<T> extends CompositionTask<T> {
    /**
     * Package-private; the callable does the load and passes unchanged to CompositionTask.
     */
    AnimationTask(Callable<T> load) {
        super(load);
    }
}
