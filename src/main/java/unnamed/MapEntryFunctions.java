package unnamed;

import java.util.Map;
import java.util.function.Function;

/** Functions of map entries. */
public final class MapEntryFunctions {
  /** The entry's value. */
  public static final Function<Map.Entry<?, ?>, Object> VALUE = Map.Entry::getValue;

  /**
   * Holds only this constant and is never instantiated.
   */
  private MapEntryFunctions() {}
}
