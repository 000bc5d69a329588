/*
 * Holds one lifecycle state and, for each observer, the state that observer has reached. Changes
 * arrive through handleEvent or setState, and each observer is then walked one state at a time,
 * with one callback per step. addObserver, removeObserver and handleEvent throw unless they are
 * called on the main thread.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the state of one lifecycle and brings each observer to it, one step at a time and in the
 * order the observers were added (reversed on the way down).
 */
public class LifecycleRegistry {

    private final LifecycleOwner owner;
    private LifecycleState state = LifecycleState.INITIALIZED;
    private final Map<LifecycleCallbacks, LifecycleState> observers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Returns the earlier of the two states, or first when second is null: min(RESUMED, CREATED)
     * is CREATED.
     */
    public static LifecycleState min(LifecycleState first, LifecycleState second) {
        return (second != null && second.compareTo(first) < 0) ? second : first;
    }

    /** Throws unless called on the main thread; the name tells which call it guards. */
    public static void trace(String methodName) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    public final LifecycleOwner getOwner() {
        return owner;
    }

    public final LifecycleState getCurrentState() {
        return state;
    }

    public final void addObserver(LifecycleCallbacks observer) {
        trace("addObserver");
        // A duplicate add is ignored, so callbacks never run twice for one observer.
        if (observers.containsKey(observer)) {
            return;
        }
        // A new observer replays from INITIALIZED: added while RESUMED, it gets onCreated,
        // onStarted and onResumed in turn. Added after DESTROYED, it starts there and gets
        // nothing.
        LifecycleState initial = state == LifecycleState.DESTROYED ? LifecycleState.DESTROYED : LifecycleState.INITIALIZED;
        observers.put(observer, initial);
        moveTo(observer, state);
    }

    public final void removeObserver(LifecycleCallbacks observer) {
        trace("removeObserver");
        observers.remove(observer);
    }

    public final void handleEvent(LifecycleEvent event) {
        trace("handleLifecycleEvent");
        // setState does not check the thread itself; only this path does.
        setState(event.getTargetState());
    }

    public final void setState(LifecycleState newState) {
        if (state == newState) {
            return;
        }
        boolean up = newState.compareTo(state) > 0;
        state = newState;
        // A copy, so observers added or removed inside a callback do not disturb the loop. Upward
        // moves go in insertion order and downward ones in reverse.
        ArrayList<LifecycleCallbacks> order = new ArrayList<>(observers.keySet());
        if (up) {
            for (LifecycleCallbacks observer : order) {
                moveTo(observer, newState);
            }
        } else {
            for (int i = order.size() - 1; i >= 0; i--) {
                moveTo(order.get(i), newState);
            }
        }
    }

    private void moveTo(LifecycleCallbacks observer, LifecycleState target) {
        LifecycleState current = observers.get(observer);
        // Each step stores the new state before its callback, and the loop stops if a callback
        // removed the observer.
        while (current != null && current != target && observers.containsKey(observer)) {
            if (current.compareTo(target) < 0) {
                switch (current) {
                    case INITIALIZED:
                        current = LifecycleState.CREATED;
                        observers.put(observer, current);
                        observer.onCreated();
                        break;
                    case CREATED:
                        current = LifecycleState.STARTED;
                        observers.put(observer, current);
                        observer.onStarted();
                        break;
                    case STARTED:
                        current = LifecycleState.RESUMED;
                        observers.put(observer, current);
                        observer.onResumed();
                        break;
                    default:
                        // A DESTROYED observer below the target is never brought back up.
                        return;
                }
            } else {
                switch (current) {
                    case RESUMED:
                        current = LifecycleState.STARTED;
                        observers.put(observer, current);
                        observer.onPaused();
                        break;
                    case STARTED:
                        current = LifecycleState.CREATED;
                        observers.put(observer, current);
                        observer.onStopped();
                        break;
                    case CREATED:
                        current = LifecycleState.DESTROYED;
                        observers.put(observer, current);
                        observer.onDestroyed();
                        break;
                    default:
                        // An INITIALIZED observer moving down to DESTROYED is set there without
                        // onDestroyed, since it never got onCreated.
                        observers.put(observer, target);
                        return;
                }
            }
        }
    }
}
