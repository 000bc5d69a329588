package unnamed;

import java.util.function.Predicate;

/** A test of the items of a stream. */
public interface ItemFilter2 extends Predicate<Object> {
}
