package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;
import java.util.function.Function;

/**
 * A read-only view of a random-access list whose elements pass through a function when read.
 */
public final class TransformedRandomAccessList<F, T> extends AbstractList<T> implements RandomAccess {
    private final List<F> source;
    private final Function<? super F, ? extends T> function;

    public TransformedRandomAccessList(List<F> source, Function<? super F, ? extends T> function) {
        this.source = Checks.checkNotNull(source);
        this.function = Checks.checkNotNull(function);
    }

    @Override
    public T get(int index) {
        // The function runs on every read, so two gets of one index call it twice.
        return function.apply(source.get(index));
    }

    @Override
    public int size() {
        // The size follows the source, so the view sees later changes to it.
        return source.size();
    }
}
