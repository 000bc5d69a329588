/*
 * Keeps the day-name entries whose bit key overlaps the repeat mask; for example, mask 5 (1|4)
 * keeps Monday and Wednesday.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

public final class DayMaskFilter implements Predicate<Map.Entry<Integer, String>> {
  public final int dayMask;

  public DayMaskFilter(final int dayMask) {
    this.dayMask = dayMask;
  }

  @Override
  public final boolean test(final Map.Entry<Integer, String> dayNamesEntry) {
    TaggedLogger logger = AlarmPlistParser.LOGGER;
    return (dayMask & dayNamesEntry.getKey()) > 0;
  }
}
