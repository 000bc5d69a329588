/*
 * Exposes RestoreConfig values backed by flags that a static block registers once, on a factory
 * built from a URI for a fixed package name. Six flags are stored in fields and read by the
 * getters, and each getter calls get() again every time. Proto-valued flags get a message parsed
 * from bytes at registration, and a parse failure stops class initialization with an
 * AssertionError.
 */
package unnamed;

public final class IosAppFilesD2dFlags implements RestoreConfig {
    /**
     * Holds a BackupItemListRequest message; APP_ALLOWLIST_PARSER is the parser passed at
     * registration.
     */
    public static final Flag<BackupItemListRequest> appAllowlist;
    public static final Flag<Boolean> enableFileCleaner;
    public static final Flag<Boolean> enableIosAppFilesD2d;
    public static final Flag<Boolean> enableReaderService;
    public static final Flag<Boolean> enableTesterService;
    public static final Flag<Long> fileCleanerDelayDays;

    @Override // unnamed.RestoreConfig
    public final long getFileCleanerDelayDays() {
        // Registered with 10; the key names the unit as days, and no conversion happens here.
        return fileCleanerDelayDays.get().longValue();
    }

    @Override // unnamed.RestoreConfig
    public final BackupItemListRequest getAppAllowlist() {
        // Returns the message from get() directly; protobuf lite messages are immutable, so a
        // caller wanting a change must build a new message.
        return appAllowlist.get();
    }

    @Override // unnamed.RestoreConfig
    public final boolean isFileCleanerEnabled() {
        return enableFileCleaner.get().booleanValue();
    }

    @Override // unnamed.RestoreConfig
    public final boolean isIosAppFilesD2dEnabled() {
        return enableIosAppFilesD2d.get().booleanValue();
    }

    @Override // unnamed.RestoreConfig
    public final boolean isReaderServiceEnabled() {
        return enableReaderService.get().booleanValue();
    }

    @Override // unnamed.RestoreConfig
    public final boolean isTesterServiceEnabled() {
        return enableTesterService.get().booleanValue();
    }

    static {
        FlagFactory flagFactory = new FlagFactory(PhenotypeUris.getUri("com.google.android.apps.pixelmigrate"));
        // InvalidProtocolBufferException is checked, so each parseFrom call needs this try even
        // though the bytes are fixed in the source.
        try {
            appAllowlist = flagFactory.defineProto("IosAppFilesD2d__app_allowlist", (BackupItemListRequest) GeneratedMessageLite.parseFrom(BackupItemListRequest.DEFAULT_INSTANCE, new byte[0]), ProtoParsers.APP_ALLOWLIST_PARSER);
        } catch (InvalidProtocolBufferException e) {
            // AssertionError is an Error, so Java rethrows it from the static block unwrapped; the
            // class then fails to initialize, and later uses get NoClassDefFoundError.
            throw new AssertionError("Could not parse proto flag \"IosAppFilesD2d__app_allowlist\"");
        }
        enableFileCleaner = flagFactory.defineBoolean("IosAppFilesD2d__enable_file_cleaner", true);
        // Registered false, while the other enable flags around it are registered true.
        enableIosAppFilesD2d = flagFactory.defineBoolean("IosAppFilesD2d__enable_ios_app_files_d2d", false);
        enableReaderService = flagFactory.defineBoolean("IosAppFilesD2d__enable_reader_service", true);
        enableTesterService = flagFactory.defineBoolean("IosAppFilesD2d__enable_tester_service", true);
        flagFactory.defineBoolean("IosAppFilesD2d__enable_writer_service", true);
        fileCleanerDelayDays = flagFactory.defineLong("IosAppFilesD2d__file_cleaner_delay_days", 10);
        flagFactory.defineString("IosAppFilesD2d__whatsapp_qr_code", "whatsapp-consumer://migration/android");
        try {
            // The StringList passed here is parsed from a fixed byte array in protobuf wire form;
            // edit it only by re-encoding a StringList, since a malformed array ends class
            // initialization.
            flagFactory.defineProto("IosAppFilesD2d__writer_service_client_fingerprints", (StringList) GeneratedMessageLite.parseFrom(StringList.DEFAULT_INSTANCE, new byte[]{10, 95, 67, 56, 58, 65, 50, 58, 69, 57, 58, 66, 67, 58, 67, 70, 58, 53, 57, 58, 55, 67, 58, 50, 70, 58, 66, 54, 58, 68, 67, 58, 54, 54, 58, 66, 69, 58, 69, 50, 58, 57, 51, 58, 70, 67, 58, 49, 51, 58, 70, 50, 58, 70, 67, 58, 52, 55, 58, 69, 67, 58, 55, 55, 58, 66, 67, 58, 54, 66, 58, 50, 66, 58, 48, 68, 58, 53, 50, 58, 67, 49, 58, 49, 70, 58, 53, 49, 58, 49, 57, 58, 50, 65, 58, 66, 56, 10, 95, 51, 52, 58, 68, 70, 58, 48, 69, 58, 55, 65, 58, 57, 70, 58, 49, 67, 58, 70, 49, 58, 56, 57, 58, 50, 69, 58, 52, 53, 58, 67, 48, 58, 53, 54, 58, 66, 52, 58, 57, 55, 58, 51, 67, 58, 68, 56, 58, 49, 67, 58, 67, 70, 58, 49, 52, 58, 56, 65, 58, 52, 48, 58, 53, 48, 58, 68, 49, 58, 49, 65, 58, 69, 65, 58, 52, 65, 58, 67, 53, 58, 65, 54, 58, 53, 70, 58, 57, 48, 58, 48, 65, 58, 52, 50, 10, 95, 48, 65, 58, 48, 49, 58, 50, 49, 58, 51, 49, 58, 66, 49, 58, 66, 68, 58, 70, 57, 58, 69, 56, 58, 48, 69, 58, 70, 57, 58, 55, 68, 58, 51, 55, 58, 70, 51, 58, 66, 52, 58, 56, 51, 58, 54, 50, 58, 66, 69, 58, 51, 54, 58, 51, 65, 58, 52, 54, 58, 52, 67, 58, 56, 52, 58, 52, 53, 58, 69, 67, 58, 70, 56, 58, 51, 54, 58, 50, 55, 58, 69, 66, 58, 69, 56, 58, 52, 57, 58, 51, 65, 58, 49, 69}), ProtoParsers.WRITER_SERVICE_PARSER);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("Could not parse proto flag \"IosAppFilesD2d__writer_service_client_fingerprints\"");
        }
        try {
            // Same pattern, with a shorter encoded StringList and the same WRITER_SERVICE_PARSER.
            flagFactory.defineProto("IosAppFilesD2d__writer_service_ios_apps", (StringList) GeneratedMessageLite.parseFrom(StringList.DEFAULT_INSTANCE, new byte[]{10, 21, 110, 101, 116, 46, 119, 104, 97, 116, 115, 97, 112, 112, 46, 87, 104, 97, 116, 115, 65, 112, 112}), ProtoParsers.WRITER_SERVICE_PARSER);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError("Could not parse proto flag \"IosAppFilesD2d__writer_service_ios_apps\"");
        }
    }
}
