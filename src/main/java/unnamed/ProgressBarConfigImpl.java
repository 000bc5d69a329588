/*
 * Backs ProgressBarConfig with one long flag and one boolean flag, registered under Eu15__ names
 * during static initialization. The getters return the unboxed flag values without comparing them.
 */
package unnamed;

public final class ProgressBarConfigImpl implements ProgressBarConfig {
  public static final Flag<Long> minUpdateFrequencyMillisFlag;
  public static final Flag<Boolean> rateLimitUpdatesFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // Default 10000 ms, which is ten seconds; rate limiting is on by default.
    minUpdateFrequencyMillisFlag = flagFactory.getLongFlagNoSkip("Eu15__progress_bar_text_update_min_frequency_millis", 10000l );
    rateLimitUpdatesFlag = flagFactory.getBooleanFlagNoSkip("Eu15__rate_limit_progress_bar_text_updates", true);
  }

  @Override
  public long getMinUpdateFrequencyMillis() {
    return minUpdateFrequencyMillisFlag.get();
  }

  @Override
  public boolean isRateLimitUpdates() {
    return rateLimitUpdatesFlag.get();
  }
}
