/*
 * A builder whose d() copies the request c into a new call object each time, and refuses to build
 * when c was never set.
 */
package unnamed;

/** Builds a phenotype sync call: newBuilder() makes a builder, c is the request, d() builds the call. */
public final class FlagSyncCall {
    public FlagSyncRequest c;

    private FlagSyncCall() {}

    public static FlagSyncCall newBuilder() {
        return new FlagSyncCall();
    }

    public FlagSyncCall d() {
        if (c == null) {
            throw new IllegalStateException("No request set");
        }
        FlagSyncCall call = new FlagSyncCall();
        call.c = c;
        return call;
    }
}
