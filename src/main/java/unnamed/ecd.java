package unnamed;

import java.util.List;

/** Short name of the repeated-field helper: e appends values, rejecting nulls. */
public final class ecd {
  private ecd() {
  }

  public static <T> void e(Iterable<T> values, List<? super T> list) {
    // Appends the values to list in order; a null value throws.
    AbstractMessageBuilder.addAllChecked(values, list);
  }
}
