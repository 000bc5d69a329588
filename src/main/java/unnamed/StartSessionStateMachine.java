/*
 * Reopens a session with an already paired device as a state machine driven by processMessage. It
 * loads the stored device profile, sends start-session, and moves the existing TCP connection to
 * SSL. It then sends GetValue, WillEncrypt and RequiresEncryption in turn, calling onReady once
 * every reply is accepted. Without a stored profile it ends at once, with lastReadStatus 0 and no
 * request. In states 4 to 10, a reply the handlers reject throws LockdownException instead of
 * waiting.
 */
package unnamed;

import android.content.SharedPreferences;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class StartSessionStateMachine extends DeviceSessionHandler {

    /**
     * Must be non-null; only onReady is used, after the last reply is accepted.
     */
    private final StateCallbacks callbacks;
    /**
     * Persists across calls and returns to 0 whenever the machine finishes, so the instance can be
     * reused.
     */
    private int state = 0;

    public StartSessionStateMachine(SharedPreferences prefs, String deviceId,
                                    TransferProgressNode notifier, DeviceProfile pairContext,
                                    StateCallbacks callbacks, byte[] marker) {
        super(prefs, deviceId, notifier, pairContext);
        if (callbacks == null) {
            throw new NullPointerException();
        }
        this.callbacks = callbacks;
    }

    @Override
    public final long readFromBuffer(ByteBuffer src) {
        return src.getInt();
    }

    @Override
    public final ByteBuffer processMessage(CommunicationState commState,
                                           ByteBuffer message, ByteBuffer input) {
        String response = null;
        commState.reset();
        if (input != null) {
            response = new String(input.array(), input.position(),
                    input.remaining(), StandardCharsets.UTF_8);
        }
        commState.destinationPort = 62078;
        pendingBuffer = BufferFactory.allocateMarked();
        for (;;) {
            switch (state) {
                case 0: {
                    String deviceProfile = getDeviceProfile(deviceId);
                    // With no stored profile, state 2 ends the machine without sending anything. A
                    // stored profile is loaded so its certificates are ready for the SSL switch in
                    // state 4.
                    if (deviceProfile == null) {
                        state = 2;
                        continue;
                    }
                    pairingContext.loadDeviceProfile(deviceProfile);
                    state = 3;
                    continue;
                }
                case 1: {
                    // A validation failure, whether returned or thrown, ends the machine through
                    // state 2 instead of propagating.
                    try {
                        final boolean valid = validatePairReply(response);
                        if (!valid) {
                            state = 2;
                            continue;
                        }
                        state = 3;
                        continue;
                    } catch (LockdownException e) {
                        state = 2;
                        continue;
                    }
                }
                case 2:
                    pendingBuffer = null;
                    // lastReadStatus 0 and no keepAlive set this early exit apart from the normal
                    // end in default, which sets keepAlive.
                    commState.lastReadStatus = 0;
                    commState.stateMachineComplete = true;
                    commState.closeCurrentTcpConnection = true;
                    state = 0;
                    return null;
                case 3: {
                    state = 4;
                    String startSessionRequest = createStartSessionRequest();
                    byte[] startSessionBytes = startSessionRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(startSessionBytes.length);
                    pendingBuffer.put(startSessionBytes);
                    return pendingBuffer;
                }
                case 4: {
                    final boolean handleStartSession = handleStartSessionReply(response);
                    if (!handleStartSession) {
                        // A rejected start-session reply is fatal with cause 45. On success the
                        // SSL settings are applied, and the loop goes on to the GetValue request
                        // in this same call.
                        throw new LockdownException(
                                "Empty response for start session",
                                45);
                    }
                    state = 5;
                    commState.startSsl = true;
                    commState.sslThroughExistingTcp = commState.sourcePort;
                    commState.sourcePort = -1;
                    commState.sslCertificates = pairingContext.certificates;
                    continue;
                }
                case 5: {
                    state = 6;
                    String getValueRequest = createGetValueRequest();
                    byte[] getValueBytes = getValueRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(getValueBytes.length);
                    pendingBuffer.put(getValueBytes);
                    return pendingBuffer;
                }
                case 6: {
                    final boolean result = handleValueReply(response);
                    if (!result) {
                        throw new LockdownException(
                                "Empty response for GET_VALUE_RESPONSE",
                                44);
                    }
                    state = 7;
                    continue;
                }
                case 7: {
                    state = 8;
                    String willEncryptRequest = createWillEncryptRequest();
                    byte[] willEncryptBytes = willEncryptRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(willEncryptBytes.length);
                    pendingBuffer.put(willEncryptBytes);
                    return pendingBuffer;
                }
                case 8: {
                    final boolean result = handleWillEncryptReply(response);
                    if (!result) {
                        throw new LockdownException("Empty response for willEncrypt backup", 43);
                    }
                    state = 9;
                    continue;
                }
                case 9: {
                    state = 10;
                    String requiresEncryptionRequest = createRequiresEncryptionRequest();
                    byte[] requiresEncryptionBytes = requiresEncryptionRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(requiresEncryptionBytes.length);
                    pendingBuffer.put(requiresEncryptionBytes);
                    return pendingBuffer;
                }
                case 10: {
                    final boolean result = handleRequiresEncryptionReply(response);
                    if (!result) {
                        throw new LockdownException(
                                "Empty response for requiresEncryption",
                                46);
                    }
                    state = 11;
                    // onReady runs before default signals completion, within the same call.
                    callbacks.onReady();
                    continue;
                }
                // Normal end: completion with keepAlive, and the state goes back to 0.
                default:
                    pendingBuffer = null;
                    commState.stateMachineComplete = true;
                    commState.closeCurrentTcpConnection = true;
                    commState.keepAlive = true;
                    state = 0;
                    return null;
            }
        }

    }


    /**
     * Size of the reply length header, matching the int read by readFromBuffer.
     */
    @Override
    public final long expectedLength() {
        return 4;
    }

}
