package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A listening executor service that can also schedule work.
 */
public interface ListeningScheduledExecutorService extends ListeningExecutor, ScheduledExecutorService {
}
