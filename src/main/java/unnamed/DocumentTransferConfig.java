/*
 * Two batch sizes, one time threshold and one switch, backed by DocumentTransferConfigImpl.
 */
package unnamed;

public interface DocumentTransferConfig {
  long getCompatibleDocumentsBatchSize();
  long getMinTimeElapsedForEstimationMillis();
  long getSetupDocumentsBatchSize();
  boolean isUseNewEstimatedTimeCopy();
}
