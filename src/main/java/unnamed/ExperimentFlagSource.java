package unnamed;

/** Source of the rollout's configuration text; the default has none. */
public interface ExperimentFlagSource {
    /**
     * Answers an already completed future that holds an absent value.
     */
    ExperimentFlagSource DEFAULT = () -> FutureUtils.immediateFuture(OptionalValue.absent());

    AsyncValue<OptionalValue<String>> getSecondaryStringFuture();
}
