package unnamed;

import java.util.ArrayList;

/**
 * The immutable list (see {@link dpi}) under the names of/copyOf/builder/newBuilder and the short
 * names q (of()), s (of) and n (copyOf).
 */
public abstract class ImmutableList<E> extends FrozenList<E> {

    ImmutableList() {
    }

    @SafeVarargs
    public static <E> ImmutableList<E> n(E... items) {
        return make(items.clone());
    }

    public static <E> ImmutableList<E> n(Iterable<? extends E> items) {
        return make(items);
    }

    public static <E> ImmutableListBuilder<E> newBuilder() {
        return new dpe<>();
    }

    /** Collects elements in order; build() gives the immutable list of what was added. */
    public static class Builder<E> {
        final ArrayList<E> items = new ArrayList<>();

        public Builder<E> add(E item) {
            items.add(Checks.checkNotNull(item));
            return this;
        }

        @SafeVarargs
        public final Builder<E> add(E... items) {
            for (E item : items) {
                add(item);
            }
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> items) {
            for (E item : items) {
                add(item);
            }
            return this;
        }

        public ImmutableList<E> build() {
            return make(items.toArray());
        }
    }
}
