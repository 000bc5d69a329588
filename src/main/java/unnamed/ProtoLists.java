package unnamed;

import java.util.List;

/** Repeated-field helper: addAll appends values, rejecting nulls. */
public final class ProtoLists {
  private ProtoLists() {
  }

  public static <T> void addAll(Iterable<T> values, List<? super T> list) {
    // Delegates to the builder helper, so both names check elements the same way.
    AbstractMessageBuilder.addAllChecked(values, list);
  }
}
