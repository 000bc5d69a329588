/*
 * Serves backup settings from flags that the static block registers once, on first class
 * initialization, on a single factory built from a URI for a fixed package name. Three of the
 * registered flags are kept in static fields and read by the getters. Each getter calls get() on
 * every invocation, so nothing in this class caches a value. One getter asks a separate config
 * provider instead of a flag.
 */
package unnamed;

public final class BackupFlagsImpl implements BackupFlags {
    public static final Flag<Boolean> shouldSetSecondaryKeyVersion;
    public static final Flag<Long> skipCloudRestoreCrashesThreshold;
    public static final Flag<Boolean> skipCloudRestoreIfCrashed;

    @Override // unnamed.BackupFlags
    public final long getSkipCloudRestoreCrashesThreshold() {
        // Unboxes the Long, so a null from get() would throw NullPointerException here.
        return skipCloudRestoreCrashesThreshold.get().longValue();
    }

    @Override // unnamed.BackupFlags
    public final boolean shouldSetSecondaryKeyVersion() {
        return shouldSetSecondaryKeyVersion.get().booleanValue();
    }

    @Override // unnamed.BackupFlags
    public final boolean isPostRecoveryActionEnabled() {
        // Goes through BackupFeatureConfigProvider.instance on each call rather than through a
        // flag of this class.
        return BackupFeatureConfigProvider.instance.get().isSetSecondaryKeyVersionOnRecoveredDevice();
    }

    @Override // unnamed.BackupFlags
    public final boolean isSkipCloudRestoreIfCrashed() {
        return skipCloudRestoreIfCrashed.get().booleanValue();
    }

    static {
        // The static fields are assigned inside this block, so they hold their flags before any
        // getter can run. First use of the class runs every define call in the order written.
        FlagFactory flagFactory = new FlagFactory(PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
        flagFactory.defineLong("backup_server_environment_logging_key", 1);
        flagFactory.defineString("backup_server_url", "https://android.clients.google.com/backup");
        flagFactory.defineBoolean("backup_should_decrypt_ios_backup", false);
        shouldSetSecondaryKeyVersion = flagFactory.defineBoolean("backup_should_set_secondary_key_version_in_restore_requests", true);
        skipCloudRestoreCrashesThreshold = flagFactory.defineLong("backup_skip_cloud_restore_crashes_threshold", 3);
        skipCloudRestoreIfCrashed = flagFactory.defineBoolean("backup_skip_cloud_restore_if_crashed", false);
        flagFactory.defineBoolean("backup_use_usb_guided_transfer", false);
        flagFactory.defineLong("backup_vault_challenge_request_timeout_millis", 10000);
        flagFactory.defineBoolean("backup_enable_app_picker_in_add_account_flow", true);
        flagFactory.defineBoolean("backup_ios_do_not_transfer_heif_if_google_photos_installed", false);
        flagFactory.defineLong("backup_max_ios_wallpaper_size_to_convert_in_bytes", 52428800);
        flagFactory.defineBoolean("backup_should_sync_phenotype", false);
    }
}
