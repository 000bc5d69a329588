/*
 * Factory returning an object chosen by the kind fixed at construction. Kinds 0, 1 and 2, and any
 * kind not listed, build a new object on every call. Kinds 3 to 5 return Boolean true.
 */
package unnamed;

import com.google.android.libraries.performance.primes.transmitter.clearcut.ClearcutMetricSnapshotTransmitter;

public final class ConstantSupplier implements Factory {
    private final int kind;

    /**
     * Static helper that makes a new transmitter on each call; it doesn't use kind.
     */
    public static ClearcutMetricSnapshotTransmitter newTransmitter() {
        return new ClearcutMetricSnapshotTransmitter();
    }

    @Override
    public final Object get() {
        // No case caches its result, so callers of kinds 0, 1, 2 or the default get a fresh
        // instance each time.
        switch (this.kind) {
            case 0:
                return new EnabledFlag();
            case 1:
                return new TextHelper(null);
            case 2:
                return new GservicesLoader((byte[]) null);
            // Kind 3 passes its value through the null check before returning it; kinds 4 and 5
            // return the same value through autoboxing.
            case 3: {
                Boolean bool = Boolean.TRUE;
                FutureUtils.checkNotNull(bool);
                return bool;
            }
            case 4:
                return true;
            case 5:
                return true;
            case 6:
                throw null;
            default:
                return new ModuleBuilder();
        }
    }

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }
}
