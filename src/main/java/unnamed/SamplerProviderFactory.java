package unnamed;

import java.util.Random;

/** Supplies the sampler factory over the shared random source. */
public final class SamplerProviderFactory implements Factory<SamplerFactory> {
    private final Provider<Random> random;

    public SamplerProviderFactory(Provider<Random> random) {
        this.random = random;
    }

    @Override
    public SamplerFactory get() {
        // A new factory on every call, over whatever Random the provider gives then.
        return new SamplerFactory(random.get());
    }
}
