package unnamed;

import java.util.stream.Collector;
import java.util.stream.Collectors;

/** Gathers a stream's elements, in order, into an immutable list. */
public final class ImmutableListCollectors {
    /**
     * Raw, so it can be assigned to a collector of any element type.
     */
    @SuppressWarnings("rawtypes")
    public static final Collector TO_IMMUTABLE_LIST =
            Collectors.collectingAndThen(Collectors.toList(), FrozenList::copyOf);

    private ImmutableListCollectors() {}
}
