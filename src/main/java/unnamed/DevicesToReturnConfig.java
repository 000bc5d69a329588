/*
 * A single count, backed by one long flag in DevicesToReturnConfigImpl.
 */
package unnamed;

public interface DevicesToReturnConfig {
  long getNumberOfDevicesToReturn();
}
