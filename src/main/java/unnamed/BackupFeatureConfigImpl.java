/*
 * Exposes migration feature switches and tuning values to the rest of the app as typed Flag
 * objects behind the BackupFeatureConfig interface. A static initializer builds one FlagFactory
 * for a single package URI. It registers every flag under an Eu8__ name together with its default,
 * so the static fields are fixed the first time the class initializes and are shared by every
 * instance. Each getter calls get() on one field and returns the result, unboxing Boolean and Long
 * values, so a null from get() would throw NullPointerException. No value is cached, combined or
 * checked in this class.
 */
package unnamed;

/**
 * Holds no instance state, because every field is static; any number of instances, including the
 * one each provider creates, read the same Flag objects.
 */
public final class BackupFeatureConfigImpl implements BackupFeatureConfig {
  /**
   * Like every flag field here, this is assigned exactly once in the static block below, and it is
   * public, so code can bypass the interface and read it directly.
   */
  public static final Flag<Boolean> allowWorkProfileSetupAnyGmsVersionFlag;
  public static final Flag<Boolean> androidSeparateVideoAndPictureFlavorsFlag;
  /**
   * Unlike its neighbours, this field holds a proto message rather than a scalar. Its default is
   * parsed from the embedded byte array in the static block, and values pass through
   * ProtoConverters.PROTO_CONVERTER when the factory reads them.
   */
  public static final Flag<VideoFileExtensionsProto> videoFileExtensionsProto;
  public static final Flag<Boolean> copyTelephonyTarToTempDirFlag;
  public static final Flag<Boolean> enableCloudRestoreAfterAddAccountFlag;
  public static final Flag<Boolean> enableIosCalendarLocationUrlAndReminderFlag;
  public static final Flag<Boolean> enableMmsAttachmentsDataFlavorFlag;
  public static final Flag<Boolean> enablePreservedFileCleanerServiceFlag;
  public static final Flag<Boolean> handleIosLockedScreenBeforeStartingAfcFlag;
  public static final Flag<Boolean> hideDeviceSpaceInChooseWhatToCopyFlag;
  /**
   * Milliseconds per item, default 500.
   */
  public static final Flag<Long> iosAlarmRestoreDurationMsPerItemFlag;
  public static final Flag<Boolean> iosEnableServiceSslForIos13Flag;
  public static final Flag<Boolean> iosFixSecureClientFlag;
  /**
   * This flag and the next two tune notes inserts: by default 2 retries, 1000 ms between retries
   * and a 60000 ms timeout, which is one minute.
   */
  public static final Flag<Long> iosInsertNotesToKeepMaxRetriesFlag;
  public static final Flag<Long> iosInsertNotesToKeepRetryIntervalMsFlag;
  public static final Flag<Long> iosInsertNotesToKeepTimeoutMsFlag;
  public static final Flag<Boolean> iosSeparateVideoAndPictureFlavorsFlag;
  public static final Flag<Boolean> iosTransferAlarmsFlag;
  public static final Flag<Boolean> iosTransferNotesFlag;
  public static final Flag<Boolean> iosTransferNotesForAccountFlag;
  public static final Flag<Boolean> iosTransferPhotosToTargetFolderFlag;
  public static final Flag<Boolean> iosUsingContactsStructuredNameFlag;
  /**
   * Holds a single comma-separated string rather than a proto list, and the getter hands it back
   * unsplit. The default splits into six dot-prefixed entries.
   */
  public static final Flag<String> iosVideoFileExtensionsCsvFlag;
  public static final Flag<Boolean> logContactInfoForIosFlag;
  public static final Flag<Boolean> logNumberOfIosPictureAlbumsFlag;
  /**
   * A plain multiplier with default 2; it has no unit.
   */
  public static final Flag<Long> mmsAttachmentsSizeMultiplierFlag;
  /**
   * Counted in hours, not milliseconds; the default of 72 is three days.
   */
  public static final Flag<Long> preservedFileCleanerServiceDelayInHoursFlag;
  public static final Flag<Boolean> reformatIdeviceUdidEndingWithExcessBytesFlag;
  public static final Flag<Boolean> setSecondaryKeyVersionOnRecoveredDeviceFlag;
  public static final Flag<Boolean> showPermissionsMessageFlag;
  public static final Flag<Boolean> showSmartDeviceUiFinishedFragmentFlag;
  public static final Flag<Boolean> transferIosFacetimeCallsWithPhoneNumberFlag;

  static {
    // The factory is local to this block, so after initialization the flags can only be reached
    // through the static fields.
    FlagFactory flagFactory =
        new FlagFactory(
            PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
    // Each registration passes the flag name and the default to the factory. Registrations are
    // independent of each other except that the proto parse two lines down can abort the whole
    // block.
    allowWorkProfileSetupAnyGmsVersionFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_allow_work_profile_setup_any_gms_version", false);
    androidSeparateVideoAndPictureFlavorsFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_android_separate_video_and_picture_flavors", false);
    // The default list is decoded from the embedded bytes against the message's default instance
    // before registration. ProtoParseException is checked and cannot escape a static initializer,
    // so it is rethrown as AssertionError. That error stops class initialization, so every flag
    // registered after this line is never assigned, and later uses of the class throw
    // NoClassDefFoundError.
    try {videoFileExtensionsProto = flagFactory.getBytesFlag("Eu8__backup_android_video_file_extensions", (VideoFileExtensionsProto) ProtoMessage.parseFrom(VideoFileExtensionsProto.DEFAULT_INSTANCE, new byte[]{10, 4, 46, 109, 112, 52, 10, 4, 46, 51, 103, 112, 10, 3, 46, 116, 115, 10, 5, 46, 119, 101, 98, 109, 10, 4, 46, 109, 107, 118, 10, 4, 46, 109, 112, 103, 10, 4, 46, 109, 111, 100, 10, 4, 46, 109, 109, 118, 10, 4, 46, 116, 111, 100, 10, 4, 46, 119, 109, 118, 10, 4, 46, 97, 115, 102, 10, 4, 46, 97, 118, 105, 10, 5, 46, 100, 105, 118, 120, 10, 4, 46, 109, 111, 118, 10, 4, 46, 109, 52, 118, 10, 5, 46, 51, 103, 112, 112, 10, 4, 46, 51, 103, 50, 10, 4, 46, 109, 50, 116, 10, 5, 46, 109, 50, 116, 115, 10, 4, 46, 109, 116, 115}), ProtoConverters.PROTO_CONVERTER);} catch (ProtoParseException e) {throw new AssertionError("Could not parse proto flag \"Eu8__backup_android_video_file_extensions\"");}
    // One of six boolean flags that default to true. The others are the MMS attachments data
    // flavor, iOS 13 service SSL, secure client fix, contacts structured name and secondary key
    // version flags; every other boolean here defaults to false.
    copyTelephonyTarToTempDirFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_copy_telephony_tar_to_pixelmigrate_temp_dir", true);
    enableCloudRestoreAfterAddAccountFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_enable_cloud_restore_after_add_account", false);
    enableIosCalendarLocationUrlAndReminderFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_enable_ios_calendar_location_url_and_reminder", false);
    enableMmsAttachmentsDataFlavorFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_enable_mms_attachments_data_flavor", true);
    enablePreservedFileCleanerServiceFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_enable_preserved_file_cleaner_service", false);
    handleIosLockedScreenBeforeStartingAfcFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_handle_ios_locked_screen_before_starting_afc", false);
    hideDeviceSpaceInChooseWhatToCopyFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_hide_device_space_in_choose_what_to_copy", false);
    // Long defaults are written as long literals, such as 500l, to match Flag<Long>.
    iosAlarmRestoreDurationMsPerItemFlag = flagFactory.getLongFlagNoSkip("Eu8__backup_ios_alarm_restore_duration_ms_per_item", 500l );
    iosEnableServiceSslForIos13Flag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_enable_service_ssl_for_ios13", true);
    iosFixSecureClientFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_fix_secure_client", true);
    iosInsertNotesToKeepMaxRetriesFlag = flagFactory.getLongFlagNoSkip("Eu8__backup_ios_insert_notes_to_keep_max_retries", 2l );
    iosInsertNotesToKeepRetryIntervalMsFlag = flagFactory.getLongFlagNoSkip("Eu8__backup_ios_insert_notes_to_keep_retry_interval_ms", 1000l );
    iosInsertNotesToKeepTimeoutMsFlag = flagFactory.getLongFlagNoSkip("Eu8__backup_ios_insert_notes_to_keep_timeout_ms", 60000l );
    iosSeparateVideoAndPictureFlavorsFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_separate_video_and_picture_flavors", false);
    iosTransferAlarmsFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_transfer_alarms", false);
    iosTransferNotesFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_transfer_notes", false);
    iosTransferNotesForAccountFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_transfer_notes_for_account", false);
    iosTransferPhotosToTargetFolderFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_transfer_photos_to_target_folder", false);
    iosUsingContactsStructuredNameFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_ios_using_contacts_structured_name", true);
    // A string flag whose default is the CSV text itself; nothing here checks its format.
    iosVideoFileExtensionsCsvFlag = flagFactory.getStringFlagNoSkip("Eu8__backup_ios_video_file_extensions_csv", ".mov,.m4v,.mp4,.avi,.3gp,.3gpp");
    logContactInfoForIosFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_log_contact_info_for_ios", false);
    logNumberOfIosPictureAlbumsFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_log_number_of_ios_picture_albums", false);
    mmsAttachmentsSizeMultiplierFlag = flagFactory.getLongFlagNoSkip("Eu8__backup_mms_attachments_size_multiplier", 2l );
    preservedFileCleanerServiceDelayInHoursFlag = flagFactory.getLongFlagNoSkip("Eu8__backup_preserved_file_cleaner_service_delay_in_hours", 72l );
    reformatIdeviceUdidEndingWithExcessBytesFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_reformat_idevice_udid_ending_with_excess_bytes", false);
    // The registered name goes further than the field name, ending in _selected_in_cloud; code
    // that looks the flag up by name must use the full string.
    setSecondaryKeyVersionOnRecoveredDeviceFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_set_secondary_key_version_on_recovered_device_selected_in_cloud", true);
    showPermissionsMessageFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_show_permissions_may_be_required_message", false);
    showSmartDeviceUiFinishedFragmentFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_show_smart_device_ui_finished_fragment", false);
    transferIosFacetimeCallsWithPhoneNumberFlag = flagFactory.getBooleanFlagNoSkip("Eu8__backup_transfer_ios_facetime_calls_with_phone_number", false);
  }

  /**
   * Each getter makes a fresh get() call on its static flag instead of keeping a copy.
   */
  @Override
  public boolean isReformatIdeviceUdidEndingWithExcessBytes() {
    return reformatIdeviceUdidEndingWithExcessBytesFlag.get();
  }

  @Override
  public boolean isSetSecondaryKeyVersionOnRecoveredDevice() {
    return setSecondaryKeyVersionOnRecoveredDeviceFlag.get();
  }

  @Override
  public boolean isShowPermissionsMessage() {
    return showPermissionsMessageFlag.get();
  }

  @Override
  public boolean isShowSmartDeviceUiFinishedFragment() {
    return showSmartDeviceUiFinishedFragmentFlag.get();
  }

  @Override
  public boolean isTransferIosFacetimeCallsWithPhoneNumber() {
    return transferIosFacetimeCallsWithPhoneNumberFlag.get();
  }

  /**
   * Returns milliseconds per item; 500 by default.
   */
  @Override
  public long getIosAlarmRestoreDurationMsPerItem() {
    return iosAlarmRestoreDurationMsPerItemFlag.get();
  }

  /**
   * Returns a retry count, 2 by default, as a long.
   */
  @Override
  public long getIosInsertNotesToKeepMaxRetries() {
    return iosInsertNotesToKeepMaxRetriesFlag.get();
  }

  /**
   * Returns the gap between retries in milliseconds, 1000 by default.
   */
  @Override
  public long getIosInsertNotesToKeepRetryIntervalMs() {
    return iosInsertNotesToKeepRetryIntervalMsFlag.get();
  }

  /**
   * Returns the timeout in milliseconds, 60000 by default, which is one minute.
   */
  @Override
  public long getIosInsertNotesToKeepTimeoutMs() {
    return iosInsertNotesToKeepTimeoutMsFlag.get();
  }

  /**
   * Returns the bare multiplier, 2 by default.
   */
  @Override
  public long getMmsAttachmentsSizeMultiplier() {
    return mmsAttachmentsSizeMultiplierFlag.get();
  }

  /**
   * Returns hours. Converting the default of 72 to milliseconds gives 72 × 3600000 = 259200000.
   */
  @Override
  public long getPreservedFileCleanerServiceDelayInHours() {
    return preservedFileCleanerServiceDelayInHoursFlag.get();
  }

  /**
   * Returns the proto message as the flag yields it; by default that is the list parsed from the
   * bytes in the static block.
   */
  @Override
  public VideoFileExtensionsProto getVideoFileExtensionsProto() {
    return videoFileExtensionsProto.get();
  }

  /**
   * Returns the raw CSV string; callers split it on commas themselves.
   */
  @Override
  public String getIosVideoFileExtensionsCsv() {
    return iosVideoFileExtensionsCsvFlag.get();
  }

  /**
   * The boolean getters from here on each unbox one Flag<Boolean>.
   */
  @Override
  public boolean isAllowWorkProfileSetupAnyGmsVersion() {
    return allowWorkProfileSetupAnyGmsVersionFlag.get();
  }

  @Override
  public boolean isAndroidSeparateVideoAndPictureFlavors() {
    return androidSeparateVideoAndPictureFlavorsFlag.get();
  }

  /**
   * True by default, unlike most switches here.
   */
  @Override
  public boolean isCopyTelephonyTarToTempDir() {
    return copyTelephonyTarToTempDirFlag.get();
  }

  @Override
  public boolean isEnableCloudRestoreAfterAddAccount() {
    return enableCloudRestoreAfterAddAccountFlag.get();
  }

  @Override
  public boolean isEnableIosCalendarLocationUrlAndReminder() {
    return enableIosCalendarLocationUrlAndReminderFlag.get();
  }

  @Override
  public boolean isEnableMmsAttachmentsDataFlavor() {
    return enableMmsAttachmentsDataFlavorFlag.get();
  }

  @Override
  public boolean isEnablePreservedFileCleanerService() {
    return enablePreservedFileCleanerServiceFlag.get();
  }

  @Override
  public boolean isHandleIosLockedScreenBeforeStartingAfc() {
    return handleIosLockedScreenBeforeStartingAfcFlag.get();
  }

  @Override
  public boolean isHideDeviceSpaceInChooseWhatToCopy() {
    return hideDeviceSpaceInChooseWhatToCopyFlag.get();
  }

  @Override
  public boolean isIosEnableServiceSslForIos13() {
    return iosEnableServiceSslForIos13Flag.get();
  }

  /**
   * True by default.
   */
  @Override
  public boolean isIosFixSecureClient() {
    return iosFixSecureClientFlag.get();
  }

  @Override
  public boolean isIosSeparateVideoAndPictureFlavors() {
    return iosSeparateVideoAndPictureFlavorsFlag.get();
  }

  @Override
  public boolean isIosTransferAlarms() {
    return iosTransferAlarmsFlag.get();
  }

  @Override
  public boolean isIosTransferNotes() {
    return iosTransferNotesFlag.get();
  }

  @Override
  public boolean isIosTransferNotesForAccount() {
    return iosTransferNotesForAccountFlag.get();
  }

  @Override
  public boolean isIosTransferPhotosToTargetFolder() {
    return iosTransferPhotosToTargetFolderFlag.get();
  }

  /**
   * True by default.
   */
  @Override
  public boolean isIosUsingContactsStructuredName() {
    return iosUsingContactsStructuredNameFlag.get();
  }

  @Override
  public boolean isLogContactInfoForIos() {
    return logContactInfoForIosFlag.get();
  }

  @Override
  public boolean isLogNumberOfIosPictureAlbums() {
    return logNumberOfIosPictureAlbumsFlag.get();
  }
}
