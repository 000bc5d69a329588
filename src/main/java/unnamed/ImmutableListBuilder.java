package unnamed;

/**
 * Builder of an immutable list (the name ImmutableList.builder() and FrozenList.builder() give).
 */
public class ImmutableListBuilder<E> extends ImmutableList.Builder<E> {

    /**
     * The overrides only narrow the return type, so chained calls keep this builder.
     */
    @Override
    public ImmutableListBuilder<E> add(E item) {
        super.add(item);
        return this;
    }

    @Override
    public ImmutableListBuilder<E> addAll(Iterable<? extends E> items) {
        super.addAll(items);
        return this;
    }

    @Override
    public ImmutableList<E> build() {
        return dpi.make(items.toArray());
    }
}
