/*
 * Update interval and rate-limit switch for progress text.
 */
package unnamed;

public interface ProgressBarConfig {
  long getMinUpdateFrequencyMillis();
  boolean isRateLimitUpdates();
}
