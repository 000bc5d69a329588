/*
 * Backs DocumentTransferConfig with three long flags and one boolean flag, registered under Eu14__
 * names by one FlagFactory during static initialization. The getters only unbox each flag's get()
 * result. The millisecond getter's name differs from its field, minTimeElapsedForEstimationFlag,
 * but both refer to the same value.
 */
package unnamed;

public final class DocumentTransferConfigImpl implements DocumentTransferConfig {
  public static final Flag<Long> compatibleDocumentsBatchSizeFlag;
  public static final Flag<Long> minTimeElapsedForEstimationFlag;
  public static final Flag<Long> setupDocumentsBatchSizeFlag;
  public static final Flag<Boolean> useNewEstimatedTimeCopyFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // Both batch-size flags default to 200 items.
    compatibleDocumentsBatchSizeFlag = flagFactory.getLongFlagNoSkip("Eu14__backup_get_compatible_documents_batch_size", 200l );
    // Default 60000 ms, which is one minute.
    minTimeElapsedForEstimationFlag = flagFactory.getLongFlagNoSkip("Eu14__backup_min_time_elapsed_for_remaining_time_estimation_millis", 60000l );
    setupDocumentsBatchSizeFlag = flagFactory.getLongFlagNoSkip("Eu14__backup_setup_documents_batch_size", 200l );
    // The registered name lacks the backup_ segment that the other three names use; a lookup by
    // name must match it exactly.
    useNewEstimatedTimeCopyFlag = flagFactory.getBooleanFlagNoSkip("Eu14__use_new_estimated_time_copy", true);
  }

  @Override
  public long getCompatibleDocumentsBatchSize() {
    return compatibleDocumentsBatchSizeFlag.get();
  }

  @Override
  public long getMinTimeElapsedForEstimationMillis() {
    return minTimeElapsedForEstimationFlag.get();
  }

  @Override
  public long getSetupDocumentsBatchSize() {
    return setupDocumentsBatchSizeFlag.get();
  }

  @Override
  public boolean isUseNewEstimatedTimeCopy() {
    return useNewEstimatedTimeCopyFlag.get();
  }
}
