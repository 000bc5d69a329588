/*
 * Parses the source's reply to REQUEST_SUMMARY as a BackupEntryList, adjusts it to the local media
 * rules and hands it to the event log and then the listener. A broken stream ends the connection.
 */
package unnamed;

final class SummaryHandler extends BaseEventRecorder {
    final TransportConnection connection;

    public SummaryHandler(TransportConnection connection, BaseTransport backup_transport) {
        super(backup_transport);
        this.connection = connection;
    }

    @Override
    protected final ProtoMessage parseResponse(byte[] data) throws edy {
        return (BackupEntryList) GeneratedProto.parseFrom(BackupEntryList.DEFAULT_INSTANCE, data, ProtoExtensions.getEmptyRegistry());
    }

    @Override
    protected final void handleResponse(ProtoMessage response) {
        BackupEntryList summary = (BackupEntryList)response;
        TransportConnection c = this.connection;
        c.logger.info("processing received summary");
        final RestoreSession2 session = c.session;
        // Pruning applies only while a handshake session exists and is not finished; video
        // splitting then runs on the possibly pruned summary.
        if (session != null && !session.finished) {
            c.logger.info("Media Directory Filter not present on source, pruning on target");
            summary = MediaFlavorHandler.filterFlavors(summary);
        }
        if (MediaFlavorHandler.shouldIncludeVideos()) {
            summary = MediaFlavorHandler.splitVideoFlavor(summary);
        }
        c.eventLog.startTransfer(summary);
        c.listener.onSummaryReceived(summary);
    }

    @Override
    protected final void handleStreamError(StreamException e) {
        this.connection.logger.warning("RequestSummary stream expectation failed.");
        final TransportConnection connection = this.connection;
        // Passing false makes fail close the transport instead of sending an error packet to the
        // source.
        connection.fail(ErrorCode.STREAM_ERROR, "RequestSummary stream expectation failed.", false);
    }
}
