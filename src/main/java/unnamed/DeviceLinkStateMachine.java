/*
 * Runs the device-link handshake on the lockdown port and then asks the device for a full backup.
 * The steps go in a fixed order: read the version exchange (0), send DLVersionsOk (1), wait for
 * DLMessageDeviceReady (2), send Hello (3), check the Response and its protocol version (4), then
 * send the Backup request (5). After state 5 the machine reports completion but leaves the
 * connection and options in place. A reply it cannot accept either throws LockdownException with
 * its own code or makes processMessage return null, leaving the state unchanged.
 */
package unnamed;

import android.content.SharedPreferences;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

public final class DeviceLinkStateMachine extends DeviceSessionHandler {
    private int state;

    public DeviceLinkStateMachine(SharedPreferences preferences, String deviceId, TransferProgressNode transferProgress, DeviceProfile pairingContext) {
        super(preferences, deviceId, transferProgress, pairingContext);
        state = 0;
    }

    @Override
    public long readFromBuffer(ByteBuffer data) {
        return data.getInt();
    }

    @Override
    public long expectedLength() {
        return 4;
    }

    @Override
    public ByteBuffer processMessage(CommunicationState communicationState, ByteBuffer data, ByteBuffer data2) {
        communicationState.reset();
        // Set after reset, which clears it, because every message in this exchange is a binary
        // plist.
        communicationState.dataIsBinary = true;

        byte[] plistBytes = null;
        if (data2 != null) {
            // Copies the bytes between position and limit without moving the buffer. array()
            // requires an array-backed buffer.
            plistBytes = Arrays.copyOfRange(data2.array(), data2.position(), data2.limit());
        }

        communicationState.destinationPort = pairingContext.lockdownPort;
        communicationState.startSsl = pairingContext.lockdownUseSsl;
        communicationState.sslCertificates = pairingContext.certificateBundle;
        pendingBuffer = BufferFactory.allocateMarked();

        // Reading states fall through to the next state within the same call, and sending states
        // break out. For example, an accepted version exchange in state 0 leads straight to state
        // 1, which builds DLVersionsOk in that same call.
        while (true) {
            if (state == 0) {
                transport.stop();

                PlistArray msg = parseArray(plistBytes);
                // When no array is parsed, null is returned and state stays 0, so the next reply
                // is checked here again.
                if (msg == null) {
                    pendingBuffer = null;
                    break;
                }

                // Expects the message name followed by two integers, P1 and P0.
                assertMinimumArraySize(msg, 3);

                String status;
                String messageName = (getNonNullItemFromArray(0, msg, PlistStringValue.class)).value;
                if (!"DLMessageVersionExchange".equals(messageName)) {
                    String valueOf = String.valueOf(messageName);
                    throw new LockdownException(valueOf.length() != 0 ? "Expected DLMessageVersionExchange got ".concat(valueOf) : new String("Expected DLMessageVersionExchange got "), 9);
                }

                int P1 = getNonNullItemFromArray(1, msg, PlistInteger.class).intValue();
                int P0 = getNonNullItemFromArray(2, msg, PlistInteger.class).intValue();

                // Accepted when P1 is below 400, or equals 400 with P0 at most 0. So 400 and 0
                // pass, 300 and 5 pass, and 400 and 1 throw with code 10.
                if (P1 > 400 || (P1 == 400 && P0 > 0)) {
                    status = String.format(Locale.US, "Max DL Supported Version = %d.%d, requested %d.%d", 400, 0, P1, P0);
                    throw new LockdownException(status, 10);
                }

                state = 1;
            } else if (state == 1) {
                transport.stop();

                // do device linking, [DLMessageVersionExchange, DLVersionsOk, 400]
                PlistArray msg = new PlistArray(3);
                msg.setItem(0, "DLMessageVersionExchange");
                msg.setItem(1, "DLVersionsOk");
                msg.setItem(2, 400);
                byte[] bytes = encodeBinaryPlist(msg);

                pendingBuffer.putInt(bytes.length);
                pendingBuffer.put(bytes);
                state = 2;
                break;
            } else if (state == 2) {
                transport.stop();

                // receive device info, [DLMessageDeviceReady]
                PlistArray msg = parseArray(plistBytes);
                if (msg == null) {
                    pendingBuffer = null;
                    break;
                }

                assertMinimumArraySize(msg, 1);
                String messageName = getNonNullItemFromArray(0, msg, PlistStringValue.class).value;
                // Any other first message is not an error: null is returned and state stays 2
                // until DLMessageDeviceReady arrives.
                if (!"DLMessageDeviceReady".equals(messageName)) {
                    pendingBuffer = null;
                    break;
                }

                state = 3;
            } else if (state == 3) {
                transport.stop();

                //say hi, [DLMessageProcessMessage, [MessageName=Hello, SupportedProtocolVersions=[2.0, 2.1]
                PlistArray msg = new PlistArray(2);
                msg.setItem(0, "DLMessageProcessMessage");

                PlistDictionary contents = new PlistDictionary();
                PlistArray array = new PlistArray(2);
                // These two versions are the only ones state 4 accepts back.
                array.setItem(0, 2.0);
                array.setItem(1, 2.1);
                contents.put("SupportedProtocolVersions", array);
                contents.putValue("MessageName", "Hello");

                msg.setItem(1, contents);
                byte[] bytes = encodeBinaryPlist(msg);

                pendingBuffer.putInt(bytes.length);
                pendingBuffer.put(bytes);
                state = 4;
                break;
            } else if (state == 4) {
                transport.stop();

                PlistArray msg = parseArray(plistBytes);
                if (msg == null) {
                    pendingBuffer = null;
                    break;
                }

                assertMinimumArraySize(msg, 2);

                String status;
                String messageName = getNonNullItemFromArray(0, msg, PlistStringValue.class).value;
                if (!"DLMessageProcessMessage".equals(messageName)) {
                    String valueOf2 = String.valueOf(messageName);
                    throw new LockdownException(valueOf2.length() != 0 ? "Expected DLMessageProcessMessage got ".concat(valueOf2) : new String("Expected DLMessageProcessMessage got "), 11);
                }

                PlistDictionary reply = getNonNullItemFromArray(1, msg, PlistDictionary.class);
                // An absent ErrorCode or an ErrorCode of 0 counts as success. Any other value
                // throws with code 12, and the description is appended when present, as in
                // "ErrorCode: 5. Error Description: ...".
                PlistInteger errorCode = (PlistInteger) PlistUtil.getOptional(reply, "ErrorCode");
                if (errorCode != null && errorCode.intValue() != 0) {
                    String errorDescription = PlistUtil.getOptionalString(reply, "ErrorDescription");
                    status = String.format(Locale.US, "ErrorCode: %d.", errorCode.intValue());
                    if (errorDescription != null) {
                        String valueOf4 = String.valueOf(status);
                        status = new StringBuilder(String.valueOf(valueOf4).length() + 20 + errorDescription.length()).append(valueOf4).append(" Error Description: ").append(errorDescription).toString();
                    }

                    throw new LockdownException(status, 12);
                }

                messageName = PlistUtil.getString(reply, "MessageName");
                if (!"Response".equals(messageName)) {
                    String valueOf5 = String.valueOf(messageName);
                    throw new LockdownException(valueOf5.length() != 0 ? "Expected Response got ".concat(valueOf5) : new String("Expected Response got "), 13);
                }

                PlistInteger protocolVersion = (PlistInteger) PlistUtil.getRequired(reply, "ProtocolVersion");
                // The version is compared exactly as a double against 2.0 and 2.1, the two values
                // offered in Hello.
                if (protocolVersion.versionNumber != 2.0d && protocolVersion.versionNumber != 2.1d) {
                    status = String.format(Locale.US, "Versions Supported : %f, %f. Requested: %f", 2.0d, 2.1d, protocolVersion.versionNumber);
                    throw new LockdownException(status, 14);
                }

                state = 5;
            } else if (state == 5) {
                transport.stop();

                // request backup, [DLMessageProcessMessage, [MessageName=Backup, ...]
                PlistArray msg = new PlistArray(2);
                msg.setItem(0, "DLMessageProcessMessage");

                PlistDictionary inner = new PlistDictionary();
                String udid = pairingContext.deviceUdid;
                // Throws with code 7 before anything is written to the buffer.
                if (udid == null) {
                    throw new LockdownException("DeviceUDID null in preferences", 7);
                }

                // The device's own udid is used as both target and source.
                inner.putValue("TargetIdentifier", udid);
                inner.putValue("SourceIdentifier", udid);
                inner.putValue("MessageName", "Backup");

                PlistDictionary options = new PlistDictionary();
                options.putValue("ForceFullBackup", true);
                inner.put("Options", options);

                msg.setItem(1, inner);

                byte[] bytes = encodeBinaryPlist(msg);
                pendingBuffer.putInt(bytes.length);
                pendingBuffer.put(bytes);

                // State 6 is set so that any later call reaches the final branch, which sends
                // nothing.
                state = 6;
                // keep the connection and options for the next state machine
                communicationState.resetOptionsBeforeChangingStateMachine = false;
                communicationState.closeCurrentTcpConnection = false;
                communicationState.stateMachineComplete = true;
                break;
            } else {
                // closeCurrentTcpConnection stays false here after reset, so the connection is not
                // asked to close.
                transport.stop();
                //end, stop transport
                communicationState.stateMachineComplete = true;
                pendingBuffer = null;
                break;
            }
        }
        return pendingBuffer;
    }
}
