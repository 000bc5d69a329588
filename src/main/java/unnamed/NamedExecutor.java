package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor whose instances carry a name.
 */
public interface NamedExecutor extends Executor {
}
