package unnamed;

/**
 * Host callbacks for DeviceNotSupportedFragment.
 */
public interface DeviceSetupCallbacks {
    void onSetupComplete();
    void onSetupCancelled();
}
