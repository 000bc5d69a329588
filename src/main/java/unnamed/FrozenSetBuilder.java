/*
 * Overrides the inherited adders only to return FrozenSetBuilder, so chained calls keep this type;
 * build passes the collected items to ImmutableSet.make.
 */
package unnamed;

/**
 * Builder of an immutable set.
 */
public class FrozenSetBuilder<E> extends ImmutableSet.Builder<E> {

    @Override
    public FrozenSetBuilder<E> add(E item) {
        super.add(item);
        return this;
    }

    @Override
    public FrozenSetBuilder<E> addAll(Iterable<? extends E> items) {
        super.addAll(items);
        return this;
    }

    @Override
    public FrozenSet<E> build() {
        return ImmutableSet.make(items);
    }
}
