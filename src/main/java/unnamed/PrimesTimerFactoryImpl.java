/*
 * Returns a PrimesConfig per Context from the proto flag keyed "8". The static block defines that
 * flag with an encoded message and TIMER_CONVERTER, after defining a boolean flag keyed "5".
 */
package unnamed;

import android.content.Context;

public final class PrimesTimerFactoryImpl implements PrimesTimerFactory {
    public static final ContextFlag<PrimesConfig> timerSharedRef;

    @Override // unnamed.PrimesTimerFactory
    public final PrimesConfig createTimer(Context context) {
        return timerSharedRef.get(context);
    }

    static {
        PrimesFlagFactory withDefaults = new PrimesFlagFactory("com.google.android.libraries.performance.primes").withDefaults().build();
        withDefaults.getBooleanFlag("5", true);
        try {
            // Its encoded bytes differ from those of the counter and app-files flags.
            timerSharedRef = withDefaults.getProtoFlag("8", (PrimesConfig) GeneratedMessageLite.parseFrom(PrimesConfig.DEFAULT_INSTANCE, new byte[]{16, -24, 7, 24, 4}), ProtoConverters.TIMER_CONVERTER);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("Could not parse proto flag \"8\"");
        }
    }
}
