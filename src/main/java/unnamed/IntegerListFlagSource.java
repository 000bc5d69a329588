package unnamed;

import java.util.Collections;
import java.util.List;

/** Source of the log sources a rollout covers; the default has none. */
public interface IntegerListFlagSource {
    /**
     * The default covers no log sources: its list is always empty.
     */
    IntegerListFlagSource DEFAULT = () -> FutureUtils.immediateFuture(Collections.emptyList());

    AsyncValue<List<Integer>> getIntegerListFuture();
}
