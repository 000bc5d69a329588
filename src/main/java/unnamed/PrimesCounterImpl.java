/*
 * Returns a PrimesConfig per Context from the proto flag keyed "12". The static block defines that
 * flag once, with an encoded message and COUNTER_CONVERTER.
 */
package unnamed;

import android.content.Context;

public final class PrimesCounterImpl implements PrimesCounter {
    public static final ContextFlag<PrimesConfig> counterSharedRef;

    @Override // unnamed.PrimesCounter
    public final PrimesConfig createCounter(Context context) {
        return counterSharedRef.get(context);
    }

    static {
        PrimesFlagFactory withDefaults = new PrimesFlagFactory("com.google.android.libraries.performance.primes").withDefaults().build();
        try {
            // Uses the same encoded bytes as the flag keyed "16" in IosAppFilesFactoryImpl, but a
            // different converter.
            counterSharedRef = withDefaults.getProtoFlag("12", (PrimesConfig) GeneratedMessageLite.parseFrom(PrimesConfig.DEFAULT_INSTANCE, new byte[]{16, 0, 24, 2}), ProtoConverters.COUNTER_CONVERTER);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("Could not parse proto flag \"12\"");
        }
    }
}
