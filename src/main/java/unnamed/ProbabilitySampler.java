package unnamed;

import java.util.Random;

/** Picks events at random, from the given random source. */
public final class ProbabilitySampler {
    public final Random random;

    public ProbabilitySampler(Random random) {
        // Kept as given, so a seeded Random gives repeatable picks.
        this.random = random;
    }
}
