package unnamed;

/**
 * The list builder under its short names: h adds all of an Iterable, f builds.
 */
public final class dpe<E> extends ImmutableListBuilder<E> {

    public dpe<E> h(Iterable<? extends E> items) {
        addAll(items);
        // Returns this so calls chain, for example j().h(items).f().
        return this;
    }

    public ImmutableList<E> f() {
        return build();
    }
}
