package unnamed;

import java.util.Collections;

/** Shared multimaps. */
public final class ImmutableMultimaps {
  /** The multimap with no keys: every key maps to an empty collection. */
  public static final Multimap EMPTY = new ImmutableMultimap<>(Collections.emptyMap());

  /**
   * Not instantiable; only the shared constant is offered.
   */
  private ImmutableMultimaps() {}
}
