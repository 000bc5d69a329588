package unnamed;

import java.util.Random;
import java.util.Set;

/**
 * Factory of the app graph over three bindings; kind selects what it makes (see {@link
 * AppComponent}). The array argument of some constructors only tells them apart.
 */
public final class TernaryFactory implements Factory {
    private final int kind;
    private final Provider first;
    private final Provider second;
    private final Provider third;

    public TernaryFactory(Provider first, Provider second, Provider third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TernaryFactory(Provider first, Provider second, Provider third, int kind, byte[] unused) {
        this(first, second, third, kind);
    }

    public TernaryFactory(Provider first, Provider second, Provider third, int kind, char[] unused) {
        this(first, second, third, kind);
    }

    public TernaryFactory(Provider first, Provider second, Provider third, int kind, short[] unused) {
        this(first, second, third, kind);
    }

    /**
     * Nothing is cached. Every call runs its case again, and most cases build a new object.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // The transmitter of metric snapshots.
                return ConstantSupplier.newTransmitter();
            case 1:
                // Metric work waits for the first activity only when deferred tasks are on.
                return ((ThreadsConfiguration) third.get()).enableDeferredTasks ? first.get() : second.get();
            case 2: {
                // Closing it closes the metric services that hold resources.
                Set services = (Set) first.get();
                // Closes the set's members in iteration order. Members that are not
                // ClosableResource are skipped.
                return (ClosableResource) () -> {
                    for (Object service : services) {
                        if (service instanceof ClosableResource) {
                            ((ClosableResource) service).close();
                        }
                    }
                };
            }
            case 3:
                // The timer metric service, when the timer or the jank metric is configured.
                return ((OptionalValue) first.get()).isPresent() || ((OptionalValue) second.get()).isPresent()
                        ? FrozenSet.of(third.get())
                        : EmptySets.INSTANCE;
            case 4:
                // Sampling draws on the Random that first provides.
                return new ProbabilitySampler((Random) first.get());
            case 5:
                // The source of clearcut receivers; none is bound beyond the listener and handler sets.
                return new ClearcutReceiverSource() {};
            case 6:
                // first must itself be a ContextModule. Other providers fail here with a
                // ClassCastException.
                return new ClearcutSnapshotTransmitter(((ContextModule) first).get(), (OptionalValue<Boolean>) second.get(),
                        (ClearcutConfig) third.get(), ConstantSupplier.newTransmitter());
            default:
                // Starts the metric services on first use.
                return new LazyServiceProvider(third);
        }
    }
}
