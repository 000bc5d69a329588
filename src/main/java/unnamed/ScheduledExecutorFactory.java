/*
 * Supplies the graph's scheduled executor: a single-thread scheduled pool whose thread comes from
 * a named, background-priority factory, wrapped in a listening decorator.
 */
package unnamed;

import java.util.concurrent.Executors;

/**
 * Provides the graph's scheduled executor: one background thread, wrapped to listen.
 */
public final class ScheduledExecutorFactory implements Provider<ScheduledExecutor> {
    private final Provider<?> options;

    public ScheduledExecutorFactory(Provider<?> options) {
        this.options = options;
    }

    @Override
    public ScheduledExecutor get() {
        // Each call builds a new executor with its own thread.
        return new ListeningDecorator(Executors.newSingleThreadScheduledExecutor(
                NamedThreadFactory.create("scheduled", android.os.Process.THREAD_PRIORITY_BACKGROUND)));
    }
}
