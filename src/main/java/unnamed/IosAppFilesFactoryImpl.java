/*
 * Reads a PrimesConfig per Context from one proto flag keyed "16", which the static block defines
 * on a PrimesFlagFactory built via withDefaults().build().
 */
package unnamed;

import android.content.Context;

public final class IosAppFilesFactoryImpl implements IosAppFilesFactory {
    public static final ContextFlag<PrimesConfig> appFilesSharedRef;

    @Override // unnamed.IosAppFilesFactory
    public final PrimesConfig createAppFiles(Context context) {
        return appFilesSharedRef.get(context);
    }

    static {
        PrimesFlagFactory withDefaults = new PrimesFlagFactory("com.google.android.libraries.performance.primes").withDefaults().build();
        try {
            // If the encoded message fails to parse, the failure surfaces as an AssertionError
            // during class initialization.
            appFilesSharedRef = withDefaults.getProtoFlag("16", (PrimesConfig) GeneratedMessageLite.parseFrom(PrimesConfig.DEFAULT_INSTANCE, new byte[]{16, 0, 24, 2}), ProtoConverters.APP_FILES_CONVERTER);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("Could not parse proto flag \"16\"");
        }
    }
}
