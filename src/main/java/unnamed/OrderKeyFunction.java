/*
 * Sort key that gives a TransferSummaryItem the rank of its source in orderMap. A source that is
 * absent from the map throws when the rank is unboxed.
 */
package unnamed;

import java.util.Map;
import java.util.function.ToIntFunction;

public final class OrderKeyFunction implements ToIntFunction
{
    public final Map orderMap;

    @Override
    public final int applyAsInt(final Object o) {
        return (Integer) this.orderMap.get(((TransferSummaryItem)o).source);
    }

    public OrderKeyFunction(final Map orderMap) {
        this.orderMap = orderMap;
    }
}
