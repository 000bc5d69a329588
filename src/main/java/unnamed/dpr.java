package unnamed;

/**
 * The set builder under its short names: h adds one element, g adds all of an Iterable, f builds.
 */
public final class dpr<E> extends FrozenSetBuilder<E> {

    public dpr() {
    }

    public dpr<E> h(E item) {
        add(item);
        // Each adder returns this so calls chain, for example j().h(x).g(ys).f().
        return this;
    }

    public dpr<E> g(Iterable<? extends E> items) {
        addAll(items);
        return this;
    }

    public dpt<E> f() {
        return build();
    }
}
