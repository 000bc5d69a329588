package unnamed;

import android.content.Context;

/**
 * Supplies a value made from a context, chosen by kind: 1 the shared preferences of the metrics
 * library, 6 whether stack traces are sent as frame tables (off: no flag service here).
 */
public final class ContextSupplier<T> implements ValueSupplier<T> {
    private final Context context;
    private final int kind;

    public ContextSupplier(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public T get() {
        switch (kind) {
            case 1:
                // Private mode: only this app can read the file.
                return (T) context.getSharedPreferences("primes", Context.MODE_PRIVATE);
            case 6:
                return (T) Boolean.FALSE;
            default:
                // Any kind other than 1 or 6 fails when get is called, not when constructed.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
