package unnamed;

import java.util.function.BinaryOperator;

/** Adds two {@link Long} values. */
public final class LongSumOperator implements BinaryOperator {
  /**
   * A stateless singleton used as the reduce step in sumSizes.
   */
  public static final LongSumOperator INSTANCE = new LongSumOperator();

  @Override
  public final Object apply(Object left, Object right) {
    // Both operands are unboxed, so a null size throws NullPointerException.
    Long first = (Long) left;
    Long second = (Long) right;
    // Makes sure the factory class is initialized.
    int unused = PhotosAndVideosPickerOptionSetFactory.UNUSED_INDEX;
    return first + second;
  }

  private LongSumOperator() {}
}
