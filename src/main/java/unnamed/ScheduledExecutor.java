package unnamed;

/**
 * A listening executor service that can schedule, as the injection graph hands it out.
 */
public interface ScheduledExecutor extends ListeningScheduledExecutorService {
}
