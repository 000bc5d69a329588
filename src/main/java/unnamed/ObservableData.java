package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A value that observers watch: each active observer gets the latest value once, and every later
 * one. An observer bound to a lifecycle is active while it is started or resumed, and is removed
 * when it is destroyed; an observer added forever is always active.
 */
public class ObservableData<T> {
    /**
     * Marks "nothing pending". It is distinct from null, so null can be posted as a value.
     */
    private static final Object NOT_SET = new Object();
    /**
     * Created at class load, on the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The observers with their registrations, in the order added. */
    public final Observers observers = new Observers();
    /** The current value; null until one is set. */
    Object value;
    /**
     * -1 means no value yet. Registrations also start at -1, so nothing is delivered until a value
     * is set; the value constructor starts at 0, so it is delivered.
     */
    private int version = -1;
    private final Object pendingLock = new Object();
    private Object pending = NOT_SET;

    public ObservableData() {
    }

    public ObservableData(T value) {
        this.value = value;
        this.version = 0;
    }

    /** Throws unless called on the main thread; the name tells which call it guards. */
    public static void checkMainThread(String methodName) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) value;
    }

    /** The current value, or null. */
    public final T a() {
        return getValue();
    }

    protected void setValue(T newValue) {
        checkMainThread("setValue");
        // The version is bumped before delivery so each active observer gets this value exactly
        // once.
        version++;
        value = newValue;
        // Iterates a copy, so onChanged may add or remove observers. One removed mid-loop is
        // inactive by then and is skipped.
        for (ObserverEntry entry : observers.snapshot()) {
            ((Registration) entry.value).deliver();
        }
    }

    /** Sets the value on the main thread, soon; of several quick posts only the last one counts. */
    protected void postValue(T newValue) {
        boolean post;
        synchronized (pendingLock) {
            // Only the first post of a burst schedules a task; later ones just replace pending.
            // For example, posting 1, 2, 3 quickly gives one setValue(3).
            post = pending == NOT_SET;
            pending = newValue;
        }
        if (post) {
            MAIN.post(() -> {
                Object next;
                // pending is cleared under the lock, so a post arriving after this schedules a new
                // task.
                synchronized (pendingLock) {
                    next = pending;
                    pending = NOT_SET;
                }
                @SuppressWarnings("unchecked")
                T typed = (T) next;
                setValue(typed);
            });
        }
    }

    public void observe(LifecycleOwner owner, DataObserver observer) {
        checkMainThread("observe");
        // Destroyed owners are ignored. An observer already added is ignored too, even with
        // another owner.
        if (owner.getLifecycle().getCurrentState() == LifecycleState.DESTROYED || observers.find(observer) != null) {
            return;
        }
        Registration registration = new Registration(observer, owner);
        observers.entries.add(new ObserverEntry(observer, registration, null));
        // It stays inactive and gets nothing until onStarted.
        owner.getLifecycle().addObserver(registration);
    }

    /** The same as {@link #observe}. */
    public final void d(LifecycleOwner owner, DataObserver observer) {
        observe(owner, observer);
    }

    public void observeForever(DataObserver observer) {
        checkMainThread("observeForever");
        if (observers.find(observer) != null) {
            return;
        }
        Registration registration = new Registration(observer, null);
        observers.entries.add(new ObserverEntry(observer, registration, null));
        // Active at once, so it gets the current value now if one is set.
        registration.setActive(true);
    }

    public void removeObserver(DataObserver observer) {
        checkMainThread("removeObserver");
        ObserverEntry entry = observers.find(observer);
        if (entry != null) {
            // Deactivated as well, so a setValue loop holding an older copy skips it.
            observers.entries.remove(entry);
            Registration registration = (Registration) entry.value;
            if (registration.owner != null) {
                registration.owner.getLifecycle().removeObserver(registration);
            }
            registration.active = false;
        }
    }

    public boolean hasObservers() {
        return !observers.entries.isEmpty();
    }

    /** The observers: entries of observer (key) and registration (value). */
    public static final class Observers implements Iterable<ObserverEntry> {
        final List<ObserverEntry> entries = new ArrayList<>();

        ObserverEntry find(DataObserver observer) {
            for (ObserverEntry entry : entries) {
                // Matches by identity, not equals.
                if (entry.key == observer) {
                    return entry;
                }
            }
            return null;
        }

        List<ObserverEntry> snapshot() {
            return new ArrayList<>(entries);
        }

        /** Iterates over a copy, so observers can be removed while iterating. */
        @Override
        public ObserverMapIterator iterator() {
            Iterator<ObserverEntry> copy = snapshot().iterator();
            return new ObserverMapIterator() {
                @Override
                public boolean hasNext() {
                    return copy.hasNext();
                }

                @Override
                public ObserverEntry next() {
                    return copy.next();
                }
            };
        }
    }

    /** One observer's registration: whether it is active and which value version it has seen. */
    private final class Registration implements ObserverRegistration, LifecycleCallbacks {
        final DataObserver observer;
        final LifecycleOwner owner;
        boolean active;
        int lastVersion = -1;

        Registration(DataObserver observer, LifecycleOwner owner) {
            this.observer = observer;
            this.owner = owner;
        }

        @Override
        public boolean isAttachedTo(LifecycleSource source) {
            return owner == source;
        }

        void setActive(boolean nowActive) {
            // Only a change acts. Becoming active delivers a value missed while inactive.
            if (active != nowActive) {
                active = nowActive;
                if (active) {
                    deliver();
                }
            }
        }

        void deliver() {
            // The version check keeps a stop and start with no new value from repeating the
            // delivery.
            if (active && version > lastVersion) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }

        @Override
        public void onStarted() {
            setActive(true);
        }

        @Override
        public void onStopped() {
            setActive(false);
        }

        @Override
        public void onDestroyed() {
            // Unregisters from the lifecycle too, since owner is set.
            removeObserver(observer);
        }
    }
}
