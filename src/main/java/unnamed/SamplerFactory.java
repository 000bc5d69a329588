package unnamed;

import java.util.Random;

/** Makes samplers over one random source (see {@link ProbabilitySampler}). */
public final class SamplerFactory {
    /**
     * Held as given, not copied, so it shares its state with every other holder of the same
     * Random.
     */
    public final Random random;

    public SamplerFactory(Random random) {
        this.random = random;
    }
}
