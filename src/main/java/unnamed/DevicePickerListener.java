package unnamed;

/** Callbacks from the device picker to its host activity. */
public interface DevicePickerListener {
    /**
     * Called with the chosen backup device.
     */
    void onDeviceSelected(BackupDeviceInfo inboundDeviceInfo);

    void onNoDeviceSelected();

    void onSearchAgain();
}
