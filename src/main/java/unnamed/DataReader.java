/*
 * Reads ReadRequests, either handed to the executor through a TaskRunnable or read on the calling
 * thread by readBlocking.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

/** Runs {@link ReadRequest}s on its executor (TaskRunnable code 17). */
public final class DataReader {
    public static final TaggedLogger logger = new TagLogger("DataReader");
    private final Executor executor;

    public DataReader(Executor executor) {
        this.executor = executor;
    }

    public void startReading(ReadRequest request) {
        executor.execute(new TaskRunnable(this, request, 17));
    }

    public void readBlocking(ReadRequest request) throws InterruptedException {
        try {
            // A read error is logged and swallowed, so only an interruption reaches the caller.
            request.readAll();
        } catch (IOException e) {
            logger.error("Reading failed: ", e);
        }
    }
}
