package unnamed;

/** The experiment-backed source of the rollout's configuration text. */
public interface ExperimentFlags extends ExperimentFlagSource {
}
