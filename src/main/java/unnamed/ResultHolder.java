package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds the outcome of asynchronous work: value is the work's handle or value, result its
 * finished outcome. deliverValue and deliverError pass an outcome to the listeners registered for
 * it.
 */
public class ResultHolder {
    public Object value;
    /**
     * Volatile, so a reader on another thread sees the outcome once it is published.
     */
    public volatile ResultValue result;
    public final List<Consumer<Object>> successListeners = new ArrayList<>();
    public final List<Consumer<Throwable>> failureListeners = new ArrayList<>();

    public ResultHolder() {
    }

    public void deliverValue(Object delivered) {
        List<Consumer<Object>> listeners;
        // The listeners are copied under the lock and called outside it. A listener may then
        // register others while it runs without the lock being held. Registration should
        // synchronize on this object too.
        synchronized (this) {
            listeners = new ArrayList<>(successListeners);
        }
        for (Consumer<Object> listener : listeners) {
            listener.accept(delivered);
        }
    }

    public void deliverError(Throwable error) {
        List<Consumer<Throwable>> listeners;
        // Copies then calls, as deliverValue does.
        synchronized (this) {
            listeners = new ArrayList<>(failureListeners);
        }
        for (Consumer<Throwable> listener : listeners) {
            listener.accept(error);
        }
    }
}
