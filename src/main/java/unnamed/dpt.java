package unnamed;

/**
 * The immutable set under its short names: o is of, j gives a builder.
 */
public abstract class dpt<E> extends ImmutableSet<E> {

    dpt() {
    }

    @SafeVarargs
    public static <E> dpt<E> o(E... items) {
        // asList wraps the varargs array without copying it; make reads it from there.
        return make(java.util.Arrays.asList(items));
    }

    public static <E> dpr<E> j() {
        return new dpr<>();
    }
}
