package unnamed;

import java.util.List;

/** Another name of {@link AbstractMessage}, used for its repeated-field helper. */
public abstract class AbstractProto<M extends AbstractMessage<M, B>, B extends AbstractMessageBuilder<M, B>>
    extends AbstractMessage<M, B> {
  /**
   * Each value is added to the list through the builder's checked add.
   */
  public static <T> void addAll(Iterable<T> values, List<? super T> list) {
    AbstractMessageBuilder.addAllChecked(values, list);
  }
}
