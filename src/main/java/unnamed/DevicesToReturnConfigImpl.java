/*
 * Registers one long flag under an Eu16__ name with default 30 when the class initializes. The
 * only getter returns that flag's current get() result, unboxed.
 */
package unnamed;

public final class DevicesToReturnConfigImpl implements DevicesToReturnConfig {
  public static final Flag<Long> numberOfDevicesToReturnFlag;

  static {
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    numberOfDevicesToReturnFlag = flagFactory.getLongFlagNoSkip("Eu16__backup_number_of_devices_to_return_when_source_known", 30l );
  }

  @Override
  public long getNumberOfDevicesToReturn() {
    return numberOfDevicesToReturnFlag.get();
  }
}
