/*
 * Each task submits its load to one cached thread pool shared by all tasks, as soon as it is
 * constructed. The outcome is posted to the main looper, where deliver stores it and calls a copy
 * of the matching listener list. A listener added after delivery is called at once, on the adding
 * thread, and also stays registered. The listener lists, result and failure are all guarded by the
 * task's own monitor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a composition in the background and hands the result (or the failure) to its listeners
 * on the main thread; listeners added after the load hear the result at once.
 */
public class CompositionTask<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener<T>> listeners = new ArrayList<>();
    private final List<AnimationListener<Throwable>> failureListeners = new ArrayList<>();
    private T result;
    private Throwable failure;

    public CompositionTask(Callable<T> load) {
        EXECUTOR.execute(() -> {
            try {
                T loaded = load.call();
                // Both outcomes are posted through the main-thread handler, so deliver always runs
                // on the main thread.
                handler.post(() -> deliver(loaded, null));
            } catch (Throwable e) {
                handler.post(() -> deliver(null, e));
            }
        });
    }

    private synchronized void deliver(T loaded, Throwable error) {
        result = loaded;
        failure = error;
        if (error == null) {
            // Iterating over a copy lets a listener add or remove listeners during its callback
            // without a ConcurrentModificationException.
            for (AnimationListener<T> listener : new ArrayList<>(listeners)) {
                listener.onComposition(loaded);
            }
        } else {
            for (AnimationListener<Throwable> listener : new ArrayList<>(failureListeners)) {
                listener.onComposition(error);
            }
        }
    }

    public synchronized CompositionTask<T> addListener(AnimationListener<T> listener) {
        // Only a non-null result is replayed, so a load that returned null is not passed to
        // listeners added afterwards.
        if (result != null) {
            listener.onComposition(result);
        }
        listeners.add(listener);
        return this;
    }

    public synchronized CompositionTask<T> removeListener(AnimationListener<T> listener) {
        listeners.remove(listener);
        return this;
    }

    public synchronized CompositionTask<T> addFailureListener(AnimationListener<Throwable> listener) {
        if (failure != null) {
            listener.onComposition(failure);
        }
        failureListeners.add(listener);
        return this;
    }
}
