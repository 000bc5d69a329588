/*
 * Has one abstract method and no default, so every implementation supplies its own executor.
 */
package unnamed;

/** Supplies the executor that replaces the metric code's own thread pool. */
public interface ExecutorOverride {
    ListeningScheduledExecutorService executor();
}
