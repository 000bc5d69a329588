package unnamed;

import java.util.List;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Stream collectors: TO_LIST gathers the elements into a list.
 */
public final class ListCollectors {
    /**
     * Java's toList makes no promise about the list's type or whether it can be changed.
     */
    public static final Collector<Object, ?, List<Object>> TO_LIST = Collectors.toList();

    private ListCollectors() {
    }
}
