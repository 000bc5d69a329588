/*
 * Defines the configurable settings of the backup, device-to-device transfer and restore code as
 * static typed Flag fields, each pairing a string key with a local default. Almost all of them
 * come from backupFlags, and a single one comes from euiccFlags. The fields are built in textual
 * order when the class first loads. Because of that, the logger, the two factories and
 * backupServerUrlDefault must stay above the fields whose initializers use them. Two helpers
 * URL-encode defaults for the device-list flags, and getServerUrl picks between two private
 * server-URL flags using a system-feature answer cached in SystemFeatureCache.
 */
package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static and there are no instance fields, so callers read settings straight off
 * the class, for example FeatureFlags.handshakeTimeoutMillis.get(); the initializers below run
 * once, top to bottom, on first use of the class.
 */
public final class FeatureFlags {

  /**
   * Declared before every field whose initializer can reach encodeDeviceListItem or
   * getDeviceWithMediaCap; those helpers run while later static fields are built, and a logger
   * declared below them would still be null if an encoding failure were logged.
   */
  private static final TaggedLogger log = new TagLogger("G");

  /**
   * Built once from the URI that PhenotypeUris.getUri returns for the given package string; the
   * getBooleanFlag, getIntFlag, getLongFlag and getStringFlag calls on it create the typed flags
   * below, so it must be initialized before the first of them.
   */
  private static final FlagFactory backupFlags =
      new FlagFactory(PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));

  /**
   * Second factory, additionally configured through withPrefix; enableEsimSeamlessTransfer is the
   * only flag taken from it, so moving a flag between the two factories changes which source it is
   * read from.
   */
  private static final FlagFactory euiccFlags =
      new FlagFactory(PhenotypeUris.getUri("com.google.android.euicc"))
          .withPrefix("euicc.experiment.");

  /**
   * Unlike most keys here this one has no backup_ prefix; the string is the lookup key, so
   * renaming it to match the others would make it a different setting.
   */
  public static final Flag<Long> androidId = backupFlags.getLongFlag("android_id", 0L);


  /**
   * Each boolean flag pairs its key with the value used when no configured value exists; this one
   * defaults to true.
   */
  public static final Flag<Boolean> fixLocaleForSpongyCastle =
      backupFlags.getBooleanFlag("backup_fix_locale_for_spongy_castle", true);
  public static final Flag<Boolean> enableTcpTransportInD2dForE2eTesting =
      backupFlags.getBooleanFlag("backup_enable_tcp_transport_in_d2d_for_e2e_testing", false);

  /**
   * The key differs in style from the rest, with no backup_ prefix and a double underscore, and
   * must be kept exactly as written because the string is what the euiccFlags factory looks up.
   */
  public static final Flag<Boolean> enableEsimSeamlessTransfer =
      euiccFlags.getBooleanFlag("Suw__enable_esim_seamless_transfer", false);
  public static final Flag<Boolean> shouldHandleUsbIntents =
      backupFlags.getBooleanFlag("backup_should_handle_usb_intents", true);
  /**
   * TimeUnit.SECONDS.toMillis(1) gives 1,000 ms; writing the default through TimeUnit keeps the
   * unit visible in the expression instead of a bare literal.
   */
  public static final Flag<Long> usbDevicePollingIntervalMs =
      backupFlags.getLongFlag(
          "backup_usb_device_polling_interval_ms", TimeUnit.SECONDS.toMillis(1));
  public static final Flag<String> usbAccessoryDescription =
      backupFlags.getStringFlag("backup_usb_accessory_description", "Data Transfer Tool");
  public static final Flag<String> accessoryUri =
      backupFlags.getStringFlag("backup_accessory_uri", "https://g.co/datatransferhelp");
  /**
   * Kept as a String flag rather than a number, so the leading zeros in the default value survive
   * unchanged.
   */
  public static final Flag<String> accessorySerial =
      backupFlags.getStringFlag("backup_accessory_serial", "0000000012345678");

  public static final Flag<Boolean> shouldShowFallbackUiOnWrongUsbDataRole =
      backupFlags.getBooleanFlag("backup_should_show_fallback_ui_on_wrong_usb_data_role", false);
  /**
   * Defaults to 60,000 ms, three times the 20,000 ms cooldown of the data-only port role switch
   * flag below it.
   */
  public static final Flag<Long> usbPortRoleSwitchCooldownPeriodMillis =
      backupFlags.getLongFlag(
          "backup_usb_port_role_switch_cooldown_period_millis",
          TimeUnit.SECONDS.toMillis(60));
  public static final Flag<Boolean> shouldSwapPowerRole =
      backupFlags.getBooleanFlag("backup_should_swap_power_role", false);
  public static final Flag<Long> usbOnlyDataPortRoleSwitchCooldownPeriodMillis =
      backupFlags.getLongFlag(
          "backup_usb_only_data_port_role_switch_cooldown_period_millis",
          TimeUnit.SECONDS.toMillis(20));
  /**
   * Integer count, one by default.
   */
  public static final Flag<Integer> usbDataRoleSwapsRetries =
      backupFlags.getIntFlag("backup_usb_data_role_swaps_retries", 1);

  public static final Flag<Boolean> enableSmartDeviceFlowInD2dMigrateTarget =
      backupFlags.getBooleanFlag("backup_enable_smart_device_flow_in_d2d_migrate_target", true);
  /**
   * TimeUnit.MINUTES.toMillis(4) gives 240,000 ms; the enterprise variant below is 60,000 ms and
   * the deferred one 10,000 ms, all in milliseconds even though each default is built from a
   * different TimeUnit.
   */
  public static final Flag<Long> playFinalHoldTimeoutMs =
      backupFlags.getLongFlag(
          "backup_play_final_hold_timeout_ms", TimeUnit.MINUTES.toMillis(4));
  public static final Flag<Long> playFinalHoldEnterpriseTimeoutMs =
      backupFlags.getLongFlag(
          "backup_play_final_hold_enterprise_timeout_ms", TimeUnit.MINUTES.toMillis(1));
  public static final Flag<Long> deferredPlayFinalHoldTimeoutMs =
      backupFlags.getLongFlag(
          "backup_deferred_play_final_hold_timeout_ms", TimeUnit.SECONDS.toMillis(10));
  /**
   * Ten minutes, that is 600,000 ms, by default.
   */
  public static final Flag<Long> targetD2dTimeoutMs =
      backupFlags.getLongFlag("backup_target_d2d_timeout_ms", TimeUnit.MINUTES.toMillis(10));
  public static final Flag<Boolean> enableFinalSyncOfPrefsToDisk =
      backupFlags.getBooleanFlag("backup_enable_final_sync_of_prefs_to_disk", true);
  /**
   * The default is a bare int literal passed through getIntFlag, so any value configured for this
   * key must fit in an int.
   */
  public static final Flag<Integer> gmscoreSourceMinVersion =
      backupFlags.getIntFlag(
          "backup_gmscore_source_min_version",
          9800000);
  public static final Flag<Boolean> enableIosD2dMigrationFlow =
      backupFlags.getBooleanFlag("backup_enable_ios_d2d_migration_flow", true);
  public static final Flag<Boolean> iosTryAndroidOpenSslInD2dMigrate =
      backupFlags.getBooleanFlag("backup_ios_try_android_open_ssl_in_d2d_migrate", true);

  /**
   * One boolean per data flavor; in this run of flags, up to the iOS call log flavor, every
   * default is true except enableDownloadsFlavorInD2dMigrate, which defaults to false.
   */
  public static final Flag<Boolean> enablePhotosAndVideosFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_photos_and_videos_flavor_in_d2d_migrate", true);
  public static final Flag<Boolean> enableDocumentsFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_documents_flavor_in_d2d_migrate", true);
  public static final Flag<Boolean> enableMusicFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_music_flavor_in_d2d_migrate", true);
  public static final Flag<Boolean> enableContactsFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_contacts_flavor_in_d2d_migrate", true);
  public static final Flag<Boolean> enablePixelmigrateAppDataFlavor =
      backupFlags.getBooleanFlag("backup_enable_pixelmigrate_app_data_flavor", true);
  public static final Flag<Boolean> enablePixelmigrateIosMessages =
      backupFlags.getBooleanFlag("backup_enable_pixelmigrate_ios_messages", true);
  public static final Flag<Boolean> enableDownloadsFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_downloads_flavor_in_d2d_migrate", false);
  public static final Flag<Boolean> enableIosWallpaperFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_ios_wallpaper_flavor_in_d2d_migrate", true);
  public static final Flag<Boolean> enableIosCallLogFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_ios_call_log_flavor_in_d2d_migrate", true);

  public static final Flag<Boolean> enableIosCalendarFlavorInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_ios_calendar_flavor_in_d2d_migrate", true);
  /**
   * Integer cap with a default of 10,000.
   */
  public static final Flag<Integer> maxIosCalendarEventsFlavorInD2dMigrate =
      backupFlags.getIntFlag("backup_max_ios_calendar_events_flavor_in_d2d_migrate", 10000);

  /**
   * Millisecond settings are split between Integer and Long flags across this class; this one is
   * an Integer, so callers that need a long must widen it themselves.
   */
  public static final Flag<Integer> writeToSharedPreferencesDelayMillis =
      backupFlags.getIntFlag("backup_write_to_shared_preferences_delay_millis", 5000);

  public static final Flag<Boolean> enableIosAppMatchingInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_ios_app_matching_in_d2d_migrate", true);
  public static final Flag<Boolean> useIconStatePlistInIosAppMatching =
      backupFlags.getBooleanFlag("backup_use_icon_state_plist_in_ios_app_matching", true);
  /**
   * 50 << 20 is evaluated as an int, 52,428,800 bytes, which fits easily in int range before it is
   * passed on as the long default.
   */
  public static final Flag<Long> maxIosWallpaperSizeToConvertInBytes =
      backupFlags.getLongFlag("backup_max_ios_wallpaper_size_to_convert_in_bytes", 50 << 20);
  public static final Flag<Boolean> iosWallpaperUseCroppedImage =
      backupFlags.getBooleanFlag("backup_ios_wallpaper_use_cropped_image", true);
  public static final Flag<Boolean> iosShowUnlockScreen =
      backupFlags.getBooleanFlag("backup_ios_show_unlock_screen", true);
  /**
   * TimeUnit.SECONDS.toMillis(10) gives 10,000 ms.
   */
  public static final Flag<Long> iosTrustScreenShowReconnectCableTextTimeoutMillis =
      backupFlags.getLongFlag(
          "backup_ios_trust_screen_show_reconnect_cable_text_timeout_millis",
          TimeUnit.SECONDS.toMillis(10));
  /**
   * The connection timeout here and the read timeout below both default to 10,000 ms and are
   * Integer flags, unlike the Long timeout flags elsewhere.
   */
  public static final Flag<Integer> iosAppMatchingServiceRequestConnectionTimeoutMillis =
      backupFlags.getIntFlag(
          "backup_ios_app_matching_service_request_connection_timeout_millis", 10000);
  public static final Flag<Integer> iosAppMatchingServiceRequestReadTimeoutMillis =
      backupFlags.getIntFlag(
          "backup_ios_app_matching_service_request_read_timeout_millis", 10000);

  public static final Flag<Boolean> enableFetchContactsDataIsDefaultFieldInD2dMigrate =
      backupFlags.getBooleanFlag(
          "backup_enable_fetch_contacts_data_is_default_field_in_d2d_migrate", true);
  public static final Flag<Boolean> enableCopyGoogleContactsInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_copy_google_contacts_in_d2d_migrate", false);
  public static final Flag<Boolean> enableSubsetMatchDeduping =
      backupFlags.getBooleanFlag("backup_enable_subset_match_deduping", true);
  public static final Flag<Boolean> enableSubsetMatchDedupingExcluding3p =
      backupFlags.getBooleanFlag("backup_enable_subset_match_deduping_excluding_3p", true);

  public static final Flag<Boolean> enableExactMatchDedupingForSourceContacts =
      backupFlags.getBooleanFlag("backup_enable_exact_match_deduping_for_source_contacts", true);
  /**
   * Defaults to false; the add and remove lists below are separate string flags, each defaulting
   * to an empty string.
   */
  public static final Flag<Boolean> enableHotUpdateBlacklistedContactsAccountTypes =
      backupFlags.getBooleanFlag("backup_enable_hot_update_blacklisted_contacts_account_types", false);
  public static final Flag<String> hotAddToBlacklistedContactsAccountTypes =
      backupFlags.getStringFlag("backup_hot_add_to_blacklisted_contacts_account_types", "");
  public static final Flag<String> hotRemoveFromBlacklistedContactsAccountTypes =
      backupFlags.getStringFlag("backup_hot_remove_from_blacklisted_contacts_account_types", "");

  public static final Flag<Boolean> enableCreateContactsGroupInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_create_contacts_group_in_d2d_migrate", true);

  /**
   * Integer limit with a default of 200.
   */
  public static final Flag<Integer> iosAppMatchingServiceRequestAppsLimit =
      backupFlags.getIntFlag("backup_ios_app_matching_service_request_apps_limit", 200);

  public static final Flag<Boolean> enableAppsListLoggingInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_apps_list_logging_in_d2d_migrate", true);

  public static final Flag<Boolean> enableAppIconsInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_app_icons_in_d2d_migrate", true);
  public static final Flag<Integer> appIconsCacheSizeInD2dMigrate =
      backupFlags.getIntFlag("backup_app_icons_cache_size_in_d2d_migrate", 100);
  public static final Flag<Boolean> useWebpForAppIconsInD2dMigrate =
      backupFlags.getBooleanFlag("backup_use_webp_for_app_icons_in_d2d_migrate", true);

  public static final Flag<Boolean> ignoreNonDangerousPermissionsInD2dMigrate =
      backupFlags.getBooleanFlag("backup_ignore_non_dangerous_permissions_in_d2d_migrate", true);

  public static final Flag<Boolean> enableAppFilteringByAvailabilityInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_app_filtering_by_availability_in_d2d_migrate", true);

  /**
   * Both waits between devices are Integer millisecond flags with a default of 2,000.
   */
  public static final Flag<Integer> timeoutBetweenPreparingDevicesMillis =
      backupFlags.getIntFlag("backup_timeout_between_preparing_devices_millis", 2000);
  public static final Flag<Integer> timeoutBetweenConnectingBlacklistedDevicesMillis =
      backupFlags.getIntFlag("backup_timeout_between_connecting_blacklisted_devices_millis", 2000);

  /**
   * The default is computed at class load by getDeviceWithMediaCap as the encoded device name, a
   * semicolon, then the byte limit; a name such as "A B" would give "A+B;2000000000". The L
   * suffixes keep the multiplication in long arithmetic.
   */
  public static final Flag<String> devicesWithMediaCap =
      backupFlags.getStringFlag(
          "backup_devices_with_media_cap",
          // By default, the Nexus 5 device is on the list.
          getDeviceWithMediaCap(
              "Nexus 5", 2 * 1000L * 1000L * 1000L, log));

  /**
   * Builds one entry in the form URLEncoder.encode(name) + ";" + limit. Because the name is
   * encoded first, a ';' inside it becomes %3B and cannot be confused with the separator. The
   * logger is a parameter, but the caller passes the static log field, which must already be set
   * when this runs.
   */
  private static String getDeviceWithMediaCap(
      String deviceName, long maxMediaAmountInBytes, TaggedLogger log) {
    try {
      return URLEncoder.encode(deviceName, "UTF-8") + ";" + maxMediaAmountInBytes;
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this branch is not expected; if it
      // is reached, the message is logged and control falls through to return an empty string with
      // no limit part, which then becomes the flag default.
      log.error("Exception encoding the blacklist item: %s", e.getMessage());
    }
    return "";
  }

  /**
   * The initial and maximum backoff are both in seconds, 4 and 40 by default, so the maximum is
   * ten times the initial value.
   */
  public static final Flag<Integer> initialBackoffIosCalendarFlavorInD2dMigrateInSecs =
      backupFlags.getIntFlag(
          "backup_initial_backoff_ios_calendar_flavor_in_d2d_migrate_in_secs",
          4);
  public static final Flag<Integer> maxBackoffIosCalendarFlavorInD2dMigrateInSecs =
      backupFlags.getIntFlag(
          "backup_max_backoff_ios_calendar_flavor_in_d2d_migrate_in_secs",
          40);

  /**
   * Integer counts with defaults of 5 failures and 3 quick replugs.
   */
  public static final Flag<Integer> timesDeviceCanFailGettingIntoAccessory =
      backupFlags.getIntFlag("backup_times_device_can_fail_getting_into_accessory", 5);
  public static final Flag<Integer> timesDeviceCanQuicklyReplug =
      backupFlags.getIntFlag("backup_times_device_can_quickly_replug", 3);

  /**
   * Integer millisecond flags: 2,000 between connections, and 20,000 for the handshake below.
   */
  public static final Flag<Integer> timeoutBetweenConnectionsMillis =
      backupFlags.getIntFlag("backup_timeout_between_connections_millis", 2000);
  public static final Flag<Integer> handshakeTimeoutMillis =
      backupFlags.getIntFlag("backup_handshake_timeout_millis", 20000);

  public static final Flag<Boolean> iosMessagesSkipNullText =
      backupFlags.getBooleanFlag("backup_ios_messages_skip_null_text", true);
  public static final Flag<Boolean> iosMessagesHandleApps =
      backupFlags.getBooleanFlag("backup_ios_messages_handle_apps", true);
  public static final Flag<Boolean> iosMessagesThrowRuntimeException =
      backupFlags.getBooleanFlag("backup_ios_messages_throw_runtime_exception", false);

  public static final Flag<Boolean> iosPicturesKeepTimestamp =
      backupFlags.getBooleanFlag("backup_ios_pictures_keep_timestamp", true);

  public static final Flag<Boolean> shouldDecryptIosBackup =
      backupFlags.getBooleanFlag("backup_should_decrypt_ios_backup", false);

  public static final Flag<Boolean> shouldShowDevicePolicyManagerRemovalFlow =
      backupFlags.getBooleanFlag("backup_should_show_device_policy_manager_removal_flow", true);

  /**
   * The value is one comma-separated string; consumers must split it themselves, and the default
   * holds two entries.
   */
  public static final Flag<String> iosPhotosTypesToSkipCsv =
      backupFlags.getStringFlag("backup_ios_photos_types_to_skip_csv", "2,4");

  public static final Flag<Boolean> iosPhotosLogSkippedCloudPlaceholderKinds =
      backupFlags.getBooleanFlag("backup_ios_photos_log_skipped_cloud_placeholder_kinds", true);

  /**
   * Entries keep their leading dot, so matching code must compare against dot-including suffixes.
   */
  public static final Flag<String> iosPhotosExtensionsForOtherDirectoryCsv =
      backupFlags.getStringFlag("backup_ios_photos_extensions_for_other_directory_csv", ".png,.gif");

  /**
   * TimeUnit.SECONDS.toMillis(5) gives 5,000 ms.
   */
  public static final Flag<Long> iosPostProcessingTimeoutMillis =
      backupFlags.getLongFlag(
          "backup_ios_post_processing_timeout_millis", TimeUnit.SECONDS.toMillis(5));

  public static final Flag<Boolean> iosMusicSilentlySkipProtected =
      backupFlags.getBooleanFlag("backup_ios_music_silently_skip_protected", true);
  public static final Flag<Boolean> iosMusicSkipProtected =
      backupFlags.getBooleanFlag("backup_ios_music_skip_protected", true);
  public static final Flag<Boolean> iosMusicChooseDirectoryByMediaType =
      backupFlags.getBooleanFlag("backup_ios_music_choose_directory_by_media_type", true);
  /**
   * The extension lists overlap: .gif and .png appear in both the photo-and-video list and the
   * other-directory list, and .mov, .mp4, .avi, .3gp and .3gpp appear in both the media-library
   * video list and the photo-and-video list.
   */
  public static final Flag<String> iosMediaLibraryMusicEnabledFileExtsCsv =
      backupFlags.getStringFlag("backup_ios_media_library_music_enabled_file_exts_csv",
          ".mp3,.m4a,.flac,.wav");
  public static final Flag<String> iosMediaLibraryVideoEnabledFileExtsCsv =
      backupFlags.getStringFlag("backup_ios_media_library_video_enabled_file_exts_csv",
          ".mov,.mp4,.avi,.3gp,.3gpp");
  public static final Flag<String> iosPhotoAndVideoEnabledFileExtsCsv =
      backupFlags.getStringFlag("backup_ios_photo_and_video_enabled_file_exts_csv",
          ".jpg,.jpeg,.gif,.bmp,.tiff,.ico,.png,.mov,.mp4,.m4v,.avi,.3gp,.3gpp,.heic");
  public static final Flag<Boolean> iosMusicEnableMp3Tagging =
      backupFlags.getBooleanFlag("backup_ios_music_enable_mp3_tagging", true);
  public static final Flag<Boolean> iosMusicEnableFilesRenaming =
      backupFlags.getBooleanFlag("backup_ios_music_enable_files_renaming", true);
  public static final Flag<Boolean> iosMediaPostProcessingShouldBeAsync =
      backupFlags.getBooleanFlag("backup_ios_media_post_processing_should_be_async", true);
  /**
   * The queue size limit is enabled by this flag, which defaults to false, and sized by the
   * Integer flag below, which defaults to 10.
   */
  public static final Flag<Boolean> iosMediaPostProcessingQueueShouldHaveSizeLimit =
      backupFlags.getBooleanFlag("backup_ios_media_post_processing_queue_should_have_size_limit", false);
  public static final Flag<Integer> iosMediaPostProcessingQueueSizeLimit =
      backupFlags.getIntFlag("backup_ios_media_post_processing_queue_size_limit", 10);

  public static final Flag<Boolean> enableAppPickerScreenInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_app_picker_screen_in_d2d_migrate", true);

  public static final Flag<Boolean> enableAccountsOnAppPickerScreenInD2dMigrate =
      backupFlags.getBooleanFlag("backup_enable_accounts_on_app_picker_screen_in_d2d_migrate", false);

  public static final Flag<Boolean> migrateContactPhotoTransfer =
      backupFlags.getBooleanFlag("backup_migrate_contact_photo_transfer", true);

  public static final Flag<Boolean> migrateThumbnailContactPhotoTransfer =
      backupFlags.getBooleanFlag("backup_migrate_thumbnail_contact_photo_transfer", true);

  /**
   * Of the two logging switches, the one for userdebug and eng builds defaults to true and the one
   * for all builds defaults to false.
   */
  public static final Flag<Boolean> userdebugAndEngBuildsShouldAlwaysLog =
      backupFlags.getBooleanFlag("backup_userdebug_and_eng_builds_should_always_log", true);

  public static final Flag<Boolean> allBuildsShouldAlwaysLog =
      backupFlags.getBooleanFlag("backup_all_builds_should_always_log", false);

  /**
   * Both Play retry counts default to 2 and are read separately, so changing one leaves the other
   * unchanged.
   */
  public static final Flag<Integer> maxGetPackagesForDeviceRetryCalls =
      backupFlags.getIntFlag(
          "backup_max_get_packages_for_device_retry_calls", 2);

  public static final Flag<Integer> maxGetCompatiblePackagesRetryCalls =
      backupFlags.getIntFlag(
          "backup_max_get_compatible_packages_retry_calls", 2);

  /**
   * Defaults to 4,000 ms; the invalid-bundle case below waits 5,000 ms.
   */
  public static final Flag<Long> sleepBetweenPlayRetriesMs =
      backupFlags.getLongFlag(
          "backup_sleep_between_play_retries_ms", TimeUnit.SECONDS.toMillis(4));

  public static final Flag<Long> sleepBetweenPlayRetriesForInvalidBundleMs =
      backupFlags.getLongFlag(
          "backup_sleep_between_play_retries_for_invalid_bundle_ms", TimeUnit.SECONDS.toMillis(5));

  /**
   * The default comes from encodeDeviceListItem at class load; the error format passed in names
   * the whitelist, so a failure log shows which default failed.
   */
  public static final Flag<String> d2dSourceDeviceWhitelist =
      backupFlags.getStringFlag(
          "backup_d2d_source_device_whitelist",
          encodeDeviceListItem("", "Exception encoding the whitelist item: %s"));

  /**
   * The iOS lists take a plain string literal default and do not go through the encoding helper.
   */
  public static final Flag<String> d2dIosDeviceWhitelist =
      backupFlags.getStringFlag("backup_d2d_ios_device_whitelist", "");

   /**
    * Blacklist counterpart of the whitelist above, using the same helper with a message that names
    * the blacklist.
    */
   public static final Flag<String> d2dSourceDeviceBlacklist =
      backupFlags.getStringFlag(
          "backup_d2d_source_device_blacklist",
          encodeDeviceListItem("", "Exception encoding the blacklist item: %s"));

  public static final Flag<String> d2dIosDeviceBlacklist =
      backupFlags.getStringFlag("backup_d2d_ios_device_blacklist", "");

  /**
   * The default is a chain of string literals, so the compiler folds it into one constant. Every
   * piece except the last ends with a comma; a new entry must keep that pattern, or two names will
   * run together.
   */
  public static final Flag<String> d2dBackupBlacklistOverflow =
      backupFlags.getStringFlag(
          "backup_d2d_backup_blacklist_overflow",
          "co.uk.getmondo,"
              + "com.clearchannel.iheartradio.controller,"
              + "com.ebay.kleinanzeigen,"
              + "com.fivestars.FiveStarsConsumer,"
              + "com.jv.materialfalcon,"
              + "com.match.android.matchmobile,"
              + "com.mobilemotion.dubsmash,"
              + "com.patreon.android,"
              + "com.pbs.video,"
              + "com.pokescanner,"
              + "com.qualcomm.ltebc_vzw,"
              + "com.qualcomm.qti.telephonyservice,"
              + "com.qualcomm.shutdownlistener,"
              + "com.relayrides.android.relayrides,"
              + "com.sec.svoice.lang.en_US,"
              + "com.verizon.vzwavs,"
              + "com.vzw.apnservice,"
              + "com.xda.labs,"
              + "com.xda.labs.play,"
              + "com.zhihu.android");
  public static final Flag<Boolean> shouldEnablePortRoleSwitching =
      backupFlags.getBooleanFlag("backup_should_enable_port_role_switching", true);

  public static final Flag<Boolean> enableD2dMigratePlaylog =
      backupFlags.getBooleanFlag("backup_enable_d2d_migrate_playlog", true);

  public static final Flag<Boolean> sendClearcutLogsToServer =
      backupFlags.getBooleanFlag("backup_send_clearcut_logs_to_server", true);

  /**
   * The unit is seconds because the default is built with toSeconds: TimeUnit.MINUTES.toSeconds(5)
   * is 300, plus 15 gives 315. The key itself carries no unit.
   */
  public static final Flag<Long> d2dFullBackupTimeout =
      backupFlags.getLongFlag(
          "backup_d2d_full_backup_timeout", TimeUnit.MINUTES.toSeconds(5)+15);

  /**
   * The only double-valued flag here is made with the static Flag.ofDouble, given backupFlags
   * explicitly, rather than through a getXFlag method on the factory; its default is 0.2, and the
   * meaning of the trailing false argument is defined by Flag.ofDouble.
   */
  public static final Flag<Double> d2dThroughputEstimateVarianceThreshold =
      Flag.ofDouble(
          backupFlags,
          "backup_d2d_throughput_estimate_variance_threshold",
          0.2,
          false);

  /**
   * The two throughput estimates share the same default literal but have separate keys, so
   * configuring one does not change the other.
   */
  public static final Flag<Long> d2dThroughputEstimateInBytesPerMinute =
      backupFlags.getLongFlag(
          "backup_d2d_throughput_estimate_in_bytes_per_minute",
          1572864000L);

  public static final Flag<Long> d2dThroughputEstimateForFakeProgressInBytesPerMinute =
      backupFlags.getLongFlag(
          "backup_d2d_throughput_estimate_for_fake_progress_in_bytes_per_minute",
          1572864000L);

  public static final Flag<Long> d2dThroughputEstimateMinBytesTransferred =
      backupFlags.getLongFlag(
          "backup_d2d_throughput_estimate_min_bytes_transferred",
          524288000L);

  /**
   * Both default to 2: the duration estimate is in seconds and the other is a count of consecutive
   * timeouts.
   */
  public static final Flag<Integer> d2dAppDataTransferDurationEstimateInSecs =
      backupFlags.getIntFlag(
          "backup_d2d_app_data_transfer_duration_estimate_in_secs",
          2);

  public static final Flag<Integer> d2dAppDataMaximumConsecutiveTimeouts =
      backupFlags.getIntFlag(
          "backup_d2d_app_data_maximum_consecutive_timeouts",
          2);

  /**
   * Defaults to 0L.
   */
  public static final Flag<Long> smartDeviceActivityNotShownTimeoutMs =
      backupFlags.getLongFlag("backup_smart_device_activity_not_shown_timeout_ms", 0L);

  public static final Flag<Integer> d2dMaxContactsToRestore =
      backupFlags.getIntFlag("backup_d2d_max_contacts_to_restore", 10000);

  /**
   * Defaults of 499 operations per contacts batch and 500 per call-log batch are separate
   * settings.
   */
  public static final Flag<Integer> d2dMaxOperationsPerContactsBatch =
      backupFlags.getIntFlag("backup_d2d_max_operations_per_contacts_batch", 499);

  public static final Flag<Integer> d2dMaxOperationsPerCallLogsBatch =
      backupFlags.getIntFlag("backup_d2d_max_operations_per_call_logs_batch", 500);

  public static final Flag<Boolean> d2dIncludeIosStarredContactInfo =
      backupFlags.getBooleanFlag("backup_d2d_include_ios_starred_contact_info", true);

  public static final Flag<Boolean> d2dIncludeIosImContactInfo =
      backupFlags.getBooleanFlag("backup_d2d_include_ios_im_contact_info", true);

  /** Use this flag to avoid including photo info for contact's during D2D migration from iOS. */
  public static final Flag<Boolean> d2dIncludeIosContactPhotoInfo =
      backupFlags.getBooleanFlag("backup_d2d_include_ios_contact_photo_info", true);

  public static final Flag<Boolean> d2dIncludeIosContactBirthday =
      backupFlags.getBooleanFlag("backup_d2d_include_ios_contact_birthday", true);

  public static final Flag<Boolean> d2dIncludeIosContactEvent =
      backupFlags.getBooleanFlag("backup_d2d_include_ios_contact_event", true);

  /**
   * Integer capacity with a default of 50.
   */
  public static final Flag<Integer> usbSenderSendQueueCapacity =
      backupFlags.getIntFlag("backup_usb_sender_send_queue_capacity", 50);

  /**
   * An Integer flag although the name says milliseconds. The 20,000 default fits easily, but any
   * configured value must stay below the int maximum of 2,147,483,647 ms, about 24.8 days.
   */
  public static final Flag<Integer> powerOnlyCableConnectedTrackerTimeoutMs =
      backupFlags.getIntFlag("backup_power_only_cable_connected_tracker_timeout_ms", 20000);

  // iOS related
  public static final Flag<Long> iosReadTimeout =
      backupFlags.getLongFlag("backup_ios_read_timeout", 600000L);
  /**
   * Integer count, 100 by default.
   */
  public static final Flag<Integer> iosBackupAdditionalFilesToReceive =
      backupFlags.getIntFlag("backup_ios_backup_additional_files_to_receive", 100);

  public static final Flag<String> targetTransferSummaryFragmentDisableResultFlavors =
      backupFlags.getStringFlag("backup_target_transfer_summary_fragment_disable_result_flavors", "");

  public static final Flag<Integer> maxNumberOfDataFlavorErrorsToLog =
      backupFlags.getIntFlag("backup_max_number_of_data_flavor_errors_to_log", 10);

  public static final Flag<Integer> maxNumberOfUsbTransportErrorsToLog =
      backupFlags.getIntFlag("backup_max_number_of_usb_transport_errors_to_log", 10);

  /**
   * The unit is seconds, per the key; the default is 20.
   */
  public static final Flag<Integer> d2dFakeProgressUpdateDelaySeconds =
      backupFlags.getIntFlag("backup_d2d_fake_progress_update_delay_seconds", 20);

  public static final Flag<Boolean> doSmartSetupWithAccountDeferred =
      backupFlags.getBooleanFlag("backup_do_smart_setup_with_account_deferred", true);

  public static final Flag<Boolean> enableSetLastModifiedDate =
      backupFlags.getBooleanFlag("backup_enable_set_last_modified_date", true);

  /**
   * The deferred blacklist and whitelist for installed apps both default to an empty string.
   */
  public static final Flag<String> deferredBlacklistForInstalledApps =
      backupFlags.getStringFlag("backup_deferred_blacklist_for_installed_apps", "");

  public static final Flag<String> deferredWhitelistForInstalledApps =
      backupFlags.getStringFlag("backup_deferred_whitelist_for_installed_apps", "");

  /**
   * Built once at class load: String.format places the system property's value, or the given host
   * when the property is unset, into the URL pattern. It must stay above
   * sidewinderBackupServerUrl, whose initializer reads it; static fields initialize in textual
   * order, so moving it lower would pass null as that flag's default.
   */
  private static final String backupServerUrlDefault =
      String.format(
          "https://%s/backup", SystemProperties.get("gms.backup.sw_domain", "android.googleapis.com"));

  /**
   * Returned by getServerUrl when the cached feature answer is false; its default is a fixed
   * string and does not depend on the system property read above.
   */
  private static final Flag<String> backupServerUrl =
      backupFlags.getStringFlag(
          "backup_server_url",
          "https://android.googleapis.com/backup");

  /**
   * Returned by getServerUrl when the cached feature answer is true; its key has no backup_
   * prefix, and its default is the one formatted at class load.
   */
  private static final Flag<String> sidewinderBackupServerUrl =
      backupFlags.getStringFlag("sidewinder_backup_server_url", backupServerUrlDefault);

  /**
   * TimeUnit.SECONDS.toMillis(90) gives 90,000 ms.
   */
  public static final Flag<Long> cloudRestoreActivityFinishTimeoutMillis =
      backupFlags.getLongFlag(
          "backup_cloud_restore_activity_finish_timeout_millis",
          TimeUnit.SECONDS.toMillis(90));

  public static final Flag<Integer> contactsRestoreOperationRetryTimes =
      backupFlags.getIntFlag("backup_contacts_restore_operation_retry_times", 2);

  public static final Flag<Boolean> enableCloudRestoreEventLogger =
      backupFlags.getBooleanFlag("backup_enable_cloud_restore_event_logger", true);

  public static final Flag<Boolean> restoreContactsWithCloudRestoreContactsHelper =
      backupFlags.getBooleanFlag("backup_restore_contacts_with_cloud_restore_contacts_helper", false);

  public static final Flag<Integer> estimatedContactBytes =
      backupFlags.getIntFlag("backup_estimated_contact_bytes", 100);

  /**
   * Integer key with a default of -1.
   */
  public static final Flag<Integer> serverEnvironmentLoggingKey =
      backupFlags.getIntFlag("backup_server_environment_logging_key", -1);

  /**
   * The transport-switch settings default to a 5,000 ms backoff, 3 retries and a 30,000 ms
   * timeout, each read from its own key.
   */
  public static final Flag<Long> cloudRestoreTransportSwitchBackoffMillis =
      backupFlags.getLongFlag(
          "backup_cloud_restore_transport_switch_backoff_millis",
          TimeUnit.SECONDS.toMillis(5));

  public static final Flag<Integer> cloudRestoreTransportSwitchRetries =
      backupFlags.getIntFlag(
          "backup_cloud_restore_transport_switch_retries",
          3);

  public static final Flag<Long> cloudRestoreTransportSwitchTimeoutMillis =
      backupFlags.getLongFlag(
          "backup_cloud_restore_transport_switch_timeout_millis",
          TimeUnit.SECONDS.toMillis(30));

  /**
   * The key starts with test_ instead of backup_ and defaults to false.
   */
  public static final Flag<Boolean> testBackupDevicePickerShowIds =
      backupFlags.getBooleanFlag("test_backup_device_picker_show_ids", false);

  /**
   * Attempt limits default to 3 for getting devices, 1 for backup, 3 for restore and 1 for
   * clearing a device.
   */
  public static final Flag<Integer> maxGetDevicesAttempts =
      backupFlags.getIntFlag("backup_max_get_devices_attempts", 3);

  public static final Flag<Integer> maxBackupAttempts =
      backupFlags.getIntFlag("backup_max_backup_attempts", 1);

  public static final Flag<Integer> maxRestoreAttempts =
      backupFlags.getIntFlag("backup_max_restore_attempts", 3);

  public static final Flag<Integer> maxClearDeviceAttempts =
      backupFlags.getIntFlag("backup_max_clear_device_attempts", 1);

  /**
   * TimeUnit.SECONDS.toMillis(10) gives 10,000 ms.
   */
  public static final Flag<Long> vaultChallengeRequestTimeoutMillis =
      backupFlags.getLongFlag(
          "backup_vault_challenge_request_timeout_millis",
          TimeUnit.SECONDS.toMillis(10));

  /**
   * The bad-guess limit defaults to 10. The two warning thresholds below, 5 and 2, are both lower
   * than it, and the first is larger than the second.
   */
  public static final Flag<Integer> cryptoMaxBadGuesses =
      backupFlags.getIntFlag(
          "backup_crypto_max_bad_guesses", 10);

  public static final Flag<Integer> cryptoLskfWarningThreshold1 =
      backupFlags.getIntFlag(
          "backup_crypto_lskf_warning_threshold_1", 5);

  public static final Flag<Integer> cryptoLskfWarningThreshold2 =
      backupFlags.getIntFlag(
          "backup_crypto_lskf_warning_threshold_2", 2);

  /**
   * The pattern and password minimum sizes both default to 4 but are separate keys.
   */
  public static final Flag<Integer> cryptoPatternMinimumSize =
      backupFlags.getIntFlag(
          "backup_crypto_pattern_minimum_size", 4);

  public static final Flag<Integer> cryptoPasswordMinimumSize =
      backupFlags.getIntFlag(
          "backup_crypto_password_minimum_size", 4);

  public static final Flag<Boolean> useStartKeyRecoveryWithParams =
      backupFlags.getBooleanFlag(
          "backup_use_start_key_recovery_with_params", true);

  /**
   * TimeUnit.SECONDS.toMillis(3) gives 3,000 ms.
   */
  public static final Flag<Long> restoringScreenTimeoutMillis =
      backupFlags.getLongFlag(
          "backup_restoring_screen_timeout_millis",
          TimeUnit.SECONDS.toMillis(3));

  public static final Flag<Boolean> usePixelmigrateForFlowChoice =
      backupFlags.getBooleanFlag(
          "backup_use_pixelmigrate_for_flow_choice", true);

  public static final Flag<Boolean> usePixelmigrateForRestoreChoice =
      backupFlags.getBooleanFlag(
          "backup_use_pixelmigrate_for_restore_choice", true);

  public static final Flag<Boolean> finishCloudActivityImmediatelyIfRestoreStarted =
      backupFlags.getBooleanFlag(
          "backup_finish_cloud_activity_immediately_if_restore_started",
          true);

  public static final Flag<Boolean> useUsbGuidedTransfer =
      backupFlags.getBooleanFlag(
          "backup_use_usb_guided_transfer", false);

  public static final Flag<Boolean> useStubLauncherDuringD2dRestore =
      backupFlags.getBooleanFlag(
          "backup_use_stub_launcher_during_d2d_restore", true);

  public static final Flag<Boolean> useStubLauncherDuringCloudRestore =
      backupFlags.getBooleanFlag(
          "backup_use_stub_launcher_during_cloud_restore", true);

  /**
   * TimeUnit.SECONDS.toMillis(60) gives 60,000 ms.
   */
  public static final Flag<Long> stubLauncherDisableDelayMillis =
      backupFlags.getLongFlag(
          "backup_stub_launcher_disable_delay_millis",
          TimeUnit.SECONDS.toMillis(60));

  /**
   * The unit is seconds, matching the name: TimeUnit.MINUTES.toSeconds(6) is 360.
   */
  public static final Flag<Long> d2dMigrateHelperTimeoutSecs =
      backupFlags.getLongFlag(
          "backup_d2d_migrate_helper_timeout_secs",
          TimeUnit.MINUTES.toSeconds(6));

  public static final Flag<Boolean> useGroupsOnAppPicker =
      backupFlags.getBooleanFlag("backup_use_groups_on_app_picker", true);

    public static final Flag<Boolean> enableRequiredAppsOnAppPicker =
        backupFlags.getBooleanFlag("backup_enable_required_apps_on_app_picker", true);

    public static final Flag<Boolean> dumpUnrestorableApps =
        backupFlags.getBooleanFlag("backup_dump_unrestorable_apps", true);

  public static final Flag<Boolean> useGroupsOnAppPickerInD2d =
      backupFlags.getBooleanFlag("backup_use_groups_on_app_picker_in_d2d", true);

  public static final Flag<Boolean> fetchAppsFromAllAccountsInCloudRestore =
      backupFlags.getBooleanFlag("backup_fetch_apps_from_all_accounts_in_cloud_restore", true);

  public static final Flag<Boolean> enableAppPickerInAddAccountFlow =
      backupFlags.getBooleanFlag("backup_enable_app_picker_in_add_account_flow", true);

  public static final Flag<Boolean> disableD2dCopyButtonIfOverSpaceLimit =
      backupFlags.getBooleanFlag("backup_disable_d2d_copy_button_if_over_space_limit", true);

  /**
   * The long literals keep the product in long arithmetic: 3 × 1024³ is 3,221,225,472 bytes, which
   * would overflow int, whose maximum is 2,147,483,647, if it were computed with int operands.
   */
  public static final Flag<Long> reservedBytesForD2d =
      backupFlags.getLongFlag("backup_reserved_bytes_for_d2d", 3L * 1024L * 1024L * 1024L);

  /**
   * Defaults to 0L, unlike the three-gigabyte reserve for the device-to-device case above.
   */
  public static final Flag<Long> reservedBytesForCloud =
      backupFlags.getLongFlag("backup_reserved_bytes_for_cloud", 0L);

  public static final Flag<Boolean> shouldHandleIosRecoverableErrors =
      backupFlags.getBooleanFlag("backup_should_handle_ios_recoverable_errors", true);

  public static final Flag<String> iosBackupRootsToFix =
      backupFlags.getStringFlag("backup_ios_backup_roots_to_fix", "/.ba");

  /**
   * Integer limit, 3 by default.
   */
  public static final Flag<Integer> maxLinesForTitles =
      backupFlags.getIntFlag("backup_max_lines_for_titles", 3);

  public static final Flag<Boolean> enableLoggingInAppPickerHost =
      backupFlags.getBooleanFlag("backup_enable_logging_in_app_picker_host", true);

  static {
    // Registered without keeping a reference.
    backupFlags.getBooleanFlag("backup_use_device_id_when_fetching_contacts_backup", false);
  }

  public static final Flag<Boolean> enablePausingAppUpdatesCloud =
      backupFlags.getBooleanFlag("backup_enable_pausing_app_updates_cloud", true);

  /**
   * Defaults to 3 retries, with the 1,000 ms delay below between them.
   */
  public static final Flag<Integer> pauseAppUpdatesApiRetries =
      backupFlags.getIntFlag("backup_pause_app_updates_api_retries", 3);

  public static final Flag<Long> pauseAppUpdatesRetryDelayMillis =
      backupFlags.getLongFlag(
          "backup_pause_app_updates_retry_delay_millis", TimeUnit.SECONDS.toMillis(1));

  /**
   * TimeUnit.SECONDS.toMillis(3) gives 3,000 ms.
   */
  public static final Flag<Long> playServiceRebindDelayMillis =
      backupFlags.getLongFlag(
          "backup_play_service_rebind_delay_millis", TimeUnit.SECONDS.toMillis(3));

  public static final Flag<Boolean> useGoogleAuthUtilForReadingAccounts =
      backupFlags.getBooleanFlag(
          "backup_use_google_auth_util_for_reading_accounts",
          true);

  public static final Flag<Boolean> useGoogleAuthUtilForGettingAccessToken =
      backupFlags.getBooleanFlag(
          "backup_use_google_auth_util_for_getting_access_token",
          true);

  /**
   * Both Android ID switches default to true and are read from separate keys.
   */
  public static final Flag<Boolean> getAndroidIdFromCheckinForPixelmigrate =
      backupFlags.getBooleanFlag(
          "backup_get_android_id_from_checkin_for_pixelmigrate",
          true);

  public static final Flag<Boolean> fallbackToGservicesWhenGettingAndroidId =
      backupFlags.getBooleanFlag(
          "backup_fallback_to_gservices_when_getting_android_id",
          true);

  public static final Flag<Boolean> shouldPauseAppUpdatesCloudRestore =
      backupFlags.getBooleanFlag("backup_should_pause_app_updates_cloud_restore", true);

  /** URL-encodes a device list item, logging with the given format and returning "" on failure. */
  private static String encodeDeviceListItem(String device, String errorFormat) {
    try {
      // Uses URLEncoder's form encoding: a space becomes '+' and reserved characters become
      // percent escapes, so "a;b c" yields "a%3Bb+c".
      return URLEncoder.encode(device, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // The format comes from the caller, so the whitelist and blacklist defaults log distinct
      // messages; log is the static field, which is initialized before either caller runs.
      log.error(errorFormat, e.getMessage());
      return "";
    }
  }

  /**
   * Returns the configured backup server url.
   *
   * <p>Devices with the "cn.google" system feature use the sidewinder backup server url.
   *
   * @param context The context to use to inspect the package manager.
   * @return The current backup url to be using.
   */
  public static final String getServerUrl(Context context) {
    // The feature answer is kept in a static Boolean where null means not yet checked. Only a call
    // that finds it null queries the package manager, so the context is used just then; later
    // calls reuse the stored answer while it stays non-null.
    if (SystemFeatureCache.hasCnGoogleFeature == null) {
      // hasSystemFeature returns a primitive boolean, which is autoboxed into the Boolean field.
      SystemFeatureCache.hasCnGoogleFeature =
          context.getPackageManager().hasSystemFeature("cn.google");
    }
    // Only the feature check is cached here; get() on the chosen flag runs on every call rather
    // than being stored.
    return SystemFeatureCache.hasCnGoogleFeature.booleanValue()
        ? FeatureFlags.sidewinderBackupServerUrl.get()
        : FeatureFlags.backupServerUrl.get();
  }
}
