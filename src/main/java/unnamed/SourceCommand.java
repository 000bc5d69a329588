package unnamed;

/** A request the target sends the source, with the packet that carries it. */
public enum SourceCommand {
    /** The source is asked to authorize the transfer. */
    REQUEST_AUTHORIZATION(BackupType.AUTHORIZATION);

    /**
     * The packet type that carries this command to the source.
     */
    public final BackupType packetType;

    SourceCommand(BackupType packetType) {
        this.packetType = packetType;
    }
}
