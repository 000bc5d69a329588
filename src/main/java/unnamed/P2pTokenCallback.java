/*
 * Receives the outcome of the P2P device token fetch started by
 * TransportConnection.requestApkTransfer. Every final outcome sends REQUEST_SUPPORTED_TYPES, which
 * SupportedTypesHandler answers, and then releases the connection's sender. onSuccess attaches the
 * token to that request when the result bundle carries one.
 */
package unnamed;

import android.os.Bundle;

public final class P2pTokenCallback {
    public final TransportConnection connection;
    final ApkTransferTask task;

    /**
     * While the task still allows retries, only a retry is scheduled and the sender is not
     * released. Once retries run out, the plain supported-types request is sent instead.
     */
    public final void onFailure() {
        if (this.task.canRetry()) {
            this.connection.logger.debug("Result fetch failed..retrying");
            ApkTransferTask this_task = this.task;
            this_task.scheduleRetry(new TaskRunnable(this, this_task, 10));
            return;
        }
        this.connection.logger.debug("Result fetch failed.");
        TransportConnection transportConnection = this.connection;
        ProtoBuilder supportedTypesReq = TransportConnection.newPacket(BackupType.REQUEST_SUPPORTED_TYPES);
        transportConnection.sendPacket((HandshakePacket) supportedTypesReq.build());
        this.connection.sender.release();
    }

    public final void onSuccess(Bundle result) {
        this.connection.logger.debug("Result received successfully");
        // The token bytes are copied into a P2pDeviceToken. That token is set as the deviceToken
        // of the supported-types handshake packet, with presence bit 0x80 marking it.
        if (result.getByteArray("P2P_DEVICE_TOKEN") != null) {
            TransportConnection transportConnection = this.connection;
            byte[] request = result.getByteArray("P2P_DEVICE_TOKEN");
            ProtoBuilder supportedTypesReq = BaseTransport.newPacket(BackupType.REQUEST_SUPPORTED_TYPES);
            ProtoBuilder builder = P2pDeviceToken.DEFAULT_INSTANCE.newBuilder();
            ProtoBytes apkRequestBytes = ProtoBytes.copyFrom(request);
            // Both builders are made private before their messages are mutated; token.getClass
            // throws if the built token is null.
            if (builder.mutable) {
                builder.ensureMutable();
                builder.mutable = false;
            }
            P2pDeviceToken message = (P2pDeviceToken) builder.message;
            message.bitField |= 1;
            message.token = apkRequestBytes;
            P2pDeviceToken token = (P2pDeviceToken) builder.build();
            if (supportedTypesReq.mutable) {
                supportedTypesReq.ensureMutable();
                supportedTypesReq.mutable = false;
            }
            HandshakePacket requestApkPacket = (HandshakePacket) supportedTypesReq.message;
            token.getClass();
            requestApkPacket.deviceToken = token;
            requestApkPacket.bitField |= 0x80;
            transportConnection.sendPacket((HandshakePacket) supportedTypesReq.build());

        } else {
            this.connection.logger.debug("P2P device token not present");
            TransportConnection transportConnection = this.connection;
            ProtoBuilder supportedTypesReq = TransportConnection.newPacket(BackupType.REQUEST_SUPPORTED_TYPES);
            transportConnection.sendPacket((HandshakePacket) supportedTypesReq.build());
        }
        // The release comes only after either branch has sent its request, so the sender stays
        // held until the supported-types request is out.
        this.connection.sender.release();
    }

    public P2pTokenCallback(TransportConnection transportConnection, ApkTransferTask apkTransferTask) {
        this.connection = transportConnection;
        this.task = apkTransferTask;
    }
}
