/*
 * Handles the source's list of supported types by moving the connection on to the summary stage.
 * It installs SummaryHandler, sends REQUEST_SUMMARY and then sends the subset of types kept by a
 * RestorePredicate.
 */
package unnamed;

import java.util.stream.Stream;

final class SupportedTypesHandler extends BaseEventRecorder {
    final TransportConnection connection;

    public SupportedTypesHandler(TransportConnection connection, BaseTransport backup_transport) {
        super(backup_transport);
        this.connection = connection;
    }

    @Override
    protected final ProtoMessage parseResponse(byte[] data) throws edy {
        return (BackupItemList) GeneratedProto.parseFrom(BackupItemList.DEFAULT_INSTANCE, data, ProtoExtensions.getEmptyRegistry());
    }

    @Override
    protected final void handleResponse(ProtoMessage response) {
        BackupItemList typesPacket = (BackupItemList)response;
        TransportConnection transportConnection = this.connection;
        // The summary handler is installed before the request is sent, so the reply is routed to
        // it rather than to this handler.
        transportConnection.setStreamHandler(new SummaryHandler(transportConnection, transportConnection));
        transportConnection.sendEmptyPacket(BackupType.REQUEST_SUMMARY);
        ProtoBuilder builder = BackupItemList.DEFAULT_INSTANCE.newBuilder();
        // Each type that passes the filter is handed to a consumer bound to the builder; the built
        // list then follows the empty request packet.
        Stream filteredTypes = typesPacket.items.stream().filter(new RestorePredicate(transportConnection, 13));
        filteredTypes.forEach(new DispatchingConsumer(builder, 18));
        transportConnection.sendMessage(builder.build());
    }

    @Override
    protected final void handleStreamError(StreamException e) {
        this.connection.logger.warning("StartIndexing stream expectation failed.");

        final TransportConnection connection = this.connection;
        connection.fail(ErrorCode.STREAM_ERROR, "StartIndexing stream expectation failed.", false);
    }
}
