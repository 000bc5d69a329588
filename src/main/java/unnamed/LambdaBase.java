package unnamed;

/** Base of a function object: it knows how many arguments it takes. */
public abstract class LambdaBase implements java.io.Serializable {
    private final int arity;

    /**
     * The arity is fixed at construction and never changes afterwards.
     */
    protected LambdaBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
