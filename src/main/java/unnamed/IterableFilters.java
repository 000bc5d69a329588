package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Filters of iterables. */
public final class IterableFilters {
  private IterableFilters() {}

  /** The elements that pass the test, in their order. */
  public static <T> List<T> filter(Iterable<T> items, Predicate<? super T> test) {
    // This is a new list and the input is left unchanged. An empty input gives an empty list.
    List<T> kept = new ArrayList<>();
    for (T item : items) {
      if (test.test(item)) {
        kept.add(item);
      }
    }
    return kept;
  }
}
