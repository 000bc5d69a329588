package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to one stream of the restore service and sends the answers back on it: data that
 * arrives is acknowledged, and the end of the stream is confirmed, until the request is aborted.
 * The answers are kept until the service takes them.
 */
public final class TransferListener {
    public final ServiceConfig config;
    /** The stream that this listener belongs to, under the two names its callers use. */
    public final Session session;
    /**
     * The same object as session; both names must stay one instance.
     */
    public final Session transfer;
    /**
     * volatile so a set from another thread is seen without locking.
     */
    public volatile boolean aborted;
    /**
     * Guarded by this: both methods that add to it are synchronized.
     */
    private final List<CompletionMessage> answers = new ArrayList<>();

    public TransferListener(ServiceConfig config) {
        this.config = config;
        this.session = new Session();
        this.transfer = session;
    }

    /** Answers data that arrived. */
    public final synchronized void sendMessage(CompletionMessage message, Object metadata) {
        // metadata is not kept; only the message is queued.
        answers.add(message);
    }

    /** Confirms the end of the stream. */
    public final synchronized void onComplete(CompletionMessage message, Object metadata) {
        answers.add(message);
        // The count includes this confirmation.
        session.logger.debug("Stream completed after %d answers", answers.size());
    }

    /** The thread that the stream's events are handled on. */
    public static final class Session {
        public final TaggedLogger logger = new TagLogger("TransferListener");
        public final Handler workHandler;
        public final Handler prefetcher;

        Session() {
            // Each Session starts its own HandlerThread; workHandler and prefetcher share its one
            // looper, so their tasks run in order.
            HandlerThread thread = new HandlerThread("TransferListener");
            thread.start();
            this.workHandler = new Handler(thread.getLooper());
            this.prefetcher = workHandler;
        }
    }
}
