/*
 * Produces UUIDs by XORing a fixed random base UUID with bits from a 48-bit linear congruential
 * generator. The generator advances under CAS, so each caller gets its own generator steps.
 */
package unnamed;

import android.os.StrictMode;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class UuidGenerator {

    public static final UuidGenerator DEFAULT;
    private final AtomicLong seed;
    private final UUID baseUuid;

    static {
        // The SecureRandom is created with disk reads allowed on this thread; finally restores the
        // old policy even if this throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

        try {
            DEFAULT = new UuidGenerator(UUID.randomUUID(), (new SecureRandom()).nextLong());
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }

    }

    public UuidGenerator(UUID base, long s) {
        this.baseUuid = base;
        this.seed = new AtomicLong((s ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL);
    }

    final long nextSeedValue() {
        long currentVal;
        long nextValue;
        long secondValue;
        do {
            currentVal = this.seed.get();
            // Two generator steps are taken in one CAS, each kept to 48 bits; >>> 16 then keeps
            // the top 32 bits of each.
            nextValue = currentVal * 25214903917L + 11L & 281474976710655L;
            secondValue = 25214903917L * nextValue + 11L & 281474976710655L;
        } while(!this.seed.compareAndSet(currentVal, secondValue));

        int highValue = (int)(nextValue >>> 16);
        int lowValue = (int)(secondValue >>> 16);
        return ((long)highValue << 32) + (long)lowValue;
    }

    public final UUID nextUuid() {
        long highBits = this.nextSeedValue();
        long lowBits = this.nextSeedValue();
        // -61441 clears bits 12 to 15, and >>> 2 clears the top two bits, so those bits come from
        // the base UUID unchanged.
        return new UUID(highBits & -61441L ^ this.baseUuid.getMostSignificantBits(), lowBits >>> 2 ^ this.baseUuid.getLeastSignificantBits());
    }
}
