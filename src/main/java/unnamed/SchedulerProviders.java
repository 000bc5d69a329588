/*
 * Holds a shared SimpleProvider of type 1, whose get() returns the background TaskDispatcher.
 */
package unnamed;

public final class SchedulerProviders {
    public static final SimpleProvider SCHEDULER_PROVIDER = new SimpleProvider(1);
}
