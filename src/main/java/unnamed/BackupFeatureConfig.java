/*
 * Declares getters for the feature flags that the backup and migration code reads. Booleans switch
 * behaviors on or off, and longs give counts, intervals, durations and sizes; there is also one
 * proto value and one comma-separated string. Implementations supply every value except
 * useGenericConfirmationDescription, which has a default.
 */
package unnamed;

/** Read-only view of the backup feature flags. */
public interface BackupFeatureConfig {
    boolean isReformatIdeviceUdidEndingWithExcessBytes();

    boolean isSetSecondaryKeyVersionOnRecoveredDevice();

    boolean isShowPermissionsMessage();

    boolean isShowSmartDeviceUiFinishedFragment();

    boolean isTransferIosFacetimeCallsWithPhoneNumber();

    long getIosAlarmRestoreDurationMsPerItem();

    /**
     * These three values belong together: a retry count, then an interval and a timeout whose
     * names mark them as milliseconds.
     */
    long getIosInsertNotesToKeepMaxRetries();

    long getIosInsertNotesToKeepRetryIntervalMs();

    long getIosInsertNotesToKeepTimeoutMs();

    long getMmsAttachmentsSizeMultiplier();

    /**
     * This delay is in hours, unlike the millisecond values above it.
     */
    long getPreservedFileCleanerServiceDelayInHours();

    /**
     * The video file extensions come as a proto here, and as a comma-separated string in the
     * getter below.
     */
    VideoFileExtensionsProto getVideoFileExtensionsProto();

    String getIosVideoFileExtensionsCsv();

    boolean isAllowWorkProfileSetupAnyGmsVersion();

    boolean isAndroidSeparateVideoAndPictureFlavors();

    boolean isCopyTelephonyTarToTempDir();

    boolean isEnableCloudRestoreAfterAddAccount();

    boolean isEnableIosCalendarLocationUrlAndReminder();

    boolean isEnableMmsAttachmentsDataFlavor();

    boolean isEnablePreservedFileCleanerService();

    boolean isHandleIosLockedScreenBeforeStartingAfc();

    boolean isHideDeviceSpaceInChooseWhatToCopy();

    boolean isIosEnableServiceSslForIos13();

    boolean isIosFixSecureClient();

    boolean isIosSeparateVideoAndPictureFlavors();

    boolean isIosTransferAlarms();

    boolean isIosTransferNotes();

    boolean isIosTransferNotesForAccount();

    boolean isIosTransferPhotosToTargetFolder();

    boolean isIosUsingContactsStructuredName();

    boolean isLogContactInfoForIos();

    boolean isLogNumberOfIosPictureAlbums();

    /** Whether the trust screen shows the generic text rather than the iPhone one; no flag sets it. */
    default boolean useGenericConfirmationDescription() {
        return false;
    }
}
