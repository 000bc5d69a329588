package unnamed;

import java.util.Random;

/** Supplies a sampler for metrics whose sampling state is stored. */
public final class StoredSamplerFactory implements Factory<ProbabilitySampler> {
    private final Provider storage;

    public StoredSamplerFactory(Provider storage) {
        this.storage = storage;
    }

    @Override
    public ProbabilitySampler get() {
        // Each call builds a new sampler with its own new Random.
        return new ProbabilitySampler(new Random());
    }
}
