package unnamed;

/** The MMS flags under the names the telephony transfer reads them by. */
public final class MmsFlags {
    private MmsFlags() {}

    /** Whether MMS attachments are transferred as their own data kind. */
    public static boolean isAttachmentBackupEnabled() {
        // The config is read on every call instead of caching the flag.
        return BackupFeatureConfigProvider.instance.get().isEnableMmsAttachmentsDataFlavor();
    }
}
