package unnamed;

/** Builds a phenotype sync call: a() makes a builder, c is the request, d() builds the call. */
public final class bws {
    public ced c;

    private bws() {}

    public static bws a() {
        return new bws();
    }

    public bws d() {
        // Building with no request fails at once instead of sending an empty sync.
        if (c == null) {
            throw new IllegalStateException("No request set");
        }
        // The built call is a new object holding the same request, so later changes to this
        // builder's c do not reach it.
        bws call = new bws();
        call.c = c;
        return call;
    }
}
