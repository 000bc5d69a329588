package unnamed;

/** The phenotype-backed source of the metrics configuration text. */
public interface PhenotypeFlags extends StringFlagSource {
}
