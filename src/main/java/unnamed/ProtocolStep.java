package unnamed;

/** A step the target asks the source for in the Wi-Fi protocol, with the packet that asks for it. */
public enum ProtocolStep {
    /** After the Smart Device step: the source is asked to authorize the transfer. */
    POST_SMARTSETUP_AUTH_INIT(BackupType.AUTHORIZATION);

    /**
     * The packet type the target sends to request this step.
     */
    public final BackupType packetType;

    ProtocolStep(BackupType packetType) {
        this.packetType = packetType;
    }
}
