package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Records timed events, with the time each came, in its owner's tracker. */
public final class TimingListener {
    public final Owner owner;

    public TimingListener(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final Tracker tracker = new Tracker();
    }

    /** The events recorded so far, with their SystemClock.elapsedRealtime() times. */
    public static final class Tracker {
        /**
         * times and events are parallel lists: entry i of each belongs to the same call.
         */
        private final List<Long> times = new ArrayList<>();
        private final List<Object> events = new ArrayList<>();

        /**
         * Synchronized so two callers cannot interleave their adds and pair a time with the wrong
         * event.
         */
        public synchronized void recordEvent(long elapsedMillis, Object event) {
            times.add(elapsedMillis);
            events.add(event);
        }
    }
}
