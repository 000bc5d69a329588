package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Observers grouped in batches by key, delivered together by a pending task; told of lifecycle
 * changes of their owner.
 */
public abstract class ObserverRegistry {
    /**
     * The linked map keeps batches in the order their keys were first added.
     */
    public final Map<Object, ObserverSet> batches = new LinkedHashMap<>();
    public Runnable pendingTask;

    protected ObserverRegistry() {
    }

    /** Tells the observers that owner went through event. */
    public abstract void onStateChanged(LifecycleOwner owner, LifecycleEvent event);
}
