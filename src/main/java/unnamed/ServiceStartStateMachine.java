/*
 * Starts one device service as a state machine driven by repeated processMessage calls. Each call
 * decodes the previous reply and steps through states that query the device type, start a session,
 * move the connection to SSL and read device values. It then sends a StartService request for the
 * service picked by serviceId, and saves the returned port and SSL choice on the shared
 * DeviceProfile. Normal paths end by stopping the session and setting the completion flags, after
 * which the state returns to 0. Send states return a length-prefixed plist; parse states return
 * null to wait, or throw LockdownException on unexpected content.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class ServiceStartStateMachine extends DeviceSessionHandler {
    private static final TaggedLogger LOG = new TagLogger("Ios", "ServiceStartStateMchn");
    /**
     * Picks the entry state in SERVICE_CODES. In state 5 it also decides whether the encryption
     * queries in states 6 to 9 run; only service 0 takes them.
     */
    private final int serviceId;
    private final TransferProgressNode notifier;
    /**
     * Persists across calls. It returns to 0 after state 22 ends the machine, and whenever a reply
     * contains the connection-closed marker.
     */
    private int state = 0;

    // Maps the requested service to the state that starts it.
    private static final ImmutableMap<Integer, Integer> SERVICE_CODES;

    static {
        // Each service has an even request state followed by its odd reply state: 0 maps to 12/13,
        // 1 to 14/15, 2 to 18/19 and 3 to 20/21. Example: serviceId 2 enters state 18, which
        // requests the installation proxy, and state 19 stores servicePort.
        ImmutableMapBuilder builder = ImmutableMap.builder();
        builder.put(0, 12);
        builder.put(1, 14);
        builder.put(2, 18);
        builder.put(3, 20);
        SERVICE_CODES = builder.build();
    }

    public ServiceStartStateMachine(SharedPreferences prefs, String deviceId,
                                    TransferProgressNode notifier, DeviceProfile pairContext,
                                    int serviceId) {
        super(prefs, deviceId, notifier, pairContext);
        this.notifier = notifier;
        this.serviceId = serviceId;
    }

    /**
     * True only when Request is StartService and Service exactly matches the requested name; each
     * reply state treats false as fatal.
     */
    private static final boolean isServiceResponse(PlistDictionary plistDict,
                                                   String requestName) {
        String request = PlistUtil.getString(plistDict, "Request");
        if (!request.equals("StartService")) {
            return false;
        }
        String serviceName = PlistUtil.getString(plistDict, "Service");
        return serviceName.equals(requestName);
    }

    /**
     * Holds only the fields shared by every StartService request. Callers may add keys (state 12
     * adds the escrow bag) and then null-terminate the text.
     */
    private static final PlistDictionary buildStartServiceRequest(String serviceName) {
        PlistDictionary dict = new PlistDictionary();
        dict.putValue("Label", "usbmuxd");
        dict.putValue("Request", "StartService");
        dict.putValue("Service", serviceName);
        return dict;
    }

    /**
     * True only when the feature flag is on and the string parses as true, ignoring case. For
     * example, "TRUE" gives true, while null, "yes" or a disabled flag give false.
     */
    private static final boolean parseServiceSsl(String sslString) {
        return BackupFeatureConfigProvider.instance.get().isIosEnableServiceSslForIos13()
                && sslString != null && Boolean.parseBoolean(sslString);
    }

    /**
     * Reads the 4-byte reply length header, matching the putInt prefix on outgoing requests.
     */
    @Override
    public final long readFromBuffer(ByteBuffer src) {
        return src.getInt();
    }

    /**
     * Steps through states until one returns. Send states return the filled buffer; parse states
     * either break to continue within the same call, or return null to wait for another reply.
     */
    @Override
    public final ByteBuffer processMessage(CommunicationState commState,
                                           ByteBuffer callback, ByteBuffer input) {
        String response = null;
        commState.reset();
        if (input != null) {
            response = new String(input.array(), input.position(),
                    input.remaining(), StandardCharsets.UTF_8);
        }

        // A reply with this marker restarts from the type query during this same call, dropping
        // any progress.
        if (response != null && response.contains("sessionUpcall connection closed")) {
            state = 0;
        }
        PlistDictionary plistDict = null;
        commState.destinationPort = 62078;
        // A fresh buffer is allocated on each call; waiting and finishing paths set it to null.
        pendingBuffer = BufferFactory.allocateMarked();
        while (true) {
            switch (state) {
                case 0: {
                    notifier.checkCancelled();
                    state = 1;
                    String query = createQueryTypeRequest();
                    byte[] queryBytes = query.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(queryBytes.length);
                    pendingBuffer.put(queryBytes);
                    return pendingBuffer;
                }
                case 1:
                    notifier.checkCancelled();
                    if (!validateQueryTypeReply(response)) {
                        pendingBuffer = null;
                        return null;
                    }
                    // A valid type reply goes straight to starting a session in state 4.
                    state = 4;
                    break;
                case 2: {
                    notifier.checkCancelled();
                    state = 3;
                    final String pairRequest = createPairValidationRequest();
                    final byte[] pairRequestBytes = pairRequest
                            .getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(pairRequestBytes.length);
                    pendingBuffer.put(pairRequestBytes);
                    return pendingBuffer;
                }
                case 3:
                    notifier.checkCancelled();
                    try {
                        if (!validatePairReply(response)) {
                            pendingBuffer = null;
                            return null;
                        }
                        state = 4;
                        break;
                    } catch (LockdownException e) {
                        if (e.getMessage().equals("Pair Validation Failed")) {
                            storePreference(deviceId, null);
                            commState.lastReadStatus = 0;
                            state = 22;
                            LOG.info("Failed to validate pair, clearing pair record and repairing");
                            break;
                        }
                        throw e;
                    }
                case 4: {
                    notifier.checkCancelled();
                    state = 5;
                    String startSession = createStartSessionRequest();
                    byte[] startSessionBytes = startSession
                            .getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(startSessionBytes.length);
                    pendingBuffer.put(startSessionBytes);
                    return pendingBuffer;
                }
                case 5:
                    notifier.checkCancelled();
                    // A rejected start-session reply returns null and keeps state 5, so the next
                    // reply is tried.
                    final boolean handleStartSession = handleStartSessionReply(response);
                    if (!handleStartSession) {
                        pendingBuffer = null;
                        return null;
                    }
                    // Service 0 first runs the encryption queries. Other services read device
                    // values first (state 10) when the lock-screen flag is on, or go straight to
                    // their SERVICE_CODES state. These breaks leave only the inner switch, so the
                    // SSL settings below run for every service.
                    switch (serviceId) {
                        case 0:
                            state = 6;
                            break;
                        default:
                            if (BackupFeatureConfigProvider.instance.get().isHandleIosLockedScreenBeforeStartingAfc()) {
                                state = 10;
                                break;
                            } else {
                                state = SERVICE_CODES.get(serviceId);
                                break;
                            }
                    }
                    // SSL reuses the current TCP connection: the sourcePort moves into
                    // sslThroughExistingTcp, sourcePort becomes -1, and the paired certificates
                    // are supplied. The loop then continues into a send state, so these settings
                    // are returned in the same call as the next request.
                    commState.startSsl = true;
                    commState.sslThroughExistingTcp = commState.sourcePort;
                    commState.sourcePort = -1;
                    commState.sslCertificates = pairingContext.certificates;
                    break;
                case 6: {
                    notifier.checkCancelled();
                    state = 7;
                    String willEncryptRequest = createWillEncryptRequest();
                    byte[] willEncryptBytes = willEncryptRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(willEncryptBytes.length);
                    pendingBuffer.put(willEncryptBytes);
                    return pendingBuffer;
                }
                case 7:
                    notifier.checkCancelled();
                    // As in every reply state here, false keeps the current state and the next
                    // reply is tried.
                    if (!handleWillEncryptReply(response)) {
                        pendingBuffer = null;
                        return null;
                    }
                    state = 8;
                    break;
                case 8: {
                    notifier.checkCancelled();
                    state = 9;
                    String requiresEncryptionRequest = createRequiresEncryptionRequest();
                    byte[] requiresEncryptionBytes = requiresEncryptionRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(requiresEncryptionBytes.length);
                    pendingBuffer.put(requiresEncryptionBytes);
                    return pendingBuffer;
                }
                case 9:
                    notifier.checkCancelled();
                    if (!handleRequiresEncryptionReply(response)) {
                        pendingBuffer = null;
                        return null;
                    }
                    state = 10;
                    break;
                case 10: {
                    notifier.checkCancelled();
                    state = 11;
                    String getValueRequest = createGetValueRequest();
                    byte[] getValueBytes = getValueRequest.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(getValueBytes.length);
                    pendingBuffer.put(getValueBytes);
                    return pendingBuffer;
                }
                case 11:
                    notifier.checkCancelled();
                    boolean valueHandled = handleValueReply(response);
                    if (!valueHandled) {
                        pendingBuffer = null;
                        return null;
                    }
                    // With the unlock-screen flag on, a PasswordProtected value of true (any case)
                    // marks the session authorized and loops back to state 10. That state re-sends
                    // GetValue during this call, so the machine keeps asking until the device
                    // reports otherwise. A missing productInfo or value counts as unlocked.
                    if (FeatureFlags.iosShowUnlockScreen.get()) {
                        boolean passwordProtected;
                        if (pairingContext.productInfo != null && pairingContext.productInfo.get("PasswordProtected") != null) {
                            passwordProtected = pairingContext.productInfo.get("PasswordProtected").toString().equalsIgnoreCase("true");
                        } else {
                            LOG.warning("Unable to determine if device is locked; assuming it is not.");
                            passwordProtected = false;
                        }

                        IosMigrationState migrationState = (IosMigrationState) MigrationSession.getInstance();
                        if (passwordProtected) {
                            // Device is locked: ask for the values again.
                            migrationState.markAuthorized();
                            state = 10;
                            break;
                        } else {
                            migrationState.clearAuthorized();
                        }
                    }

                    // With the flag off, or once the device is not locked, control moves to the
                    // service's request state.
                    state = SERVICE_CODES.get(serviceId);
                    break;
                case 12: {
                    notifier.checkCancelled();
                    state = 13;
                    PlistDictionary dict = buildStartServiceRequest("com.apple.mobilebackup2");
                    try {
                        // The escrow bag comes from the DeviceProfile. If wrapping it as plist
                        // data fails with IOException, the machine aborts with cause 39.
                        dict.put("EscrowBag", new PlistData(pairingContext.escrowBag));
                    } catch (IOException e) {
                        throw new LockdownException(
                                "Could not read Escrowbag in backupservicestart:pairvalidate",
                                e, 39);
                    }
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 13:
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    // A reply that is present but not a plist skips saving the port and goes on to
                    // stop the session; only a missing reply waits. Reply states 15, 19 and 21
                    // follow the same rule.
                    if (plistDict == null) {
                        if (response != null) {
                            state = 16;
                            break;
                        } else {
                            pendingBuffer = null;
                            return null;
                        }
                    }
                    if (!isServiceResponse(plistDict, "com.apple.mobilebackup2")) {
                        throw new LockdownException(
                                "Unexpected message received",
                                40);
                    }
                    // Port must be a plist integer; the port and SSL choice go into lockdownPort
                    // and lockdownUseSsl.
                    final PlistInteger port = (PlistInteger) PlistUtil.getObject(plistDict, "Port");
                    pairingContext.lockdownPort = port.getValue();
                    String sslString = PlistUtil.optString(plistDict, "EnableServiceSSL");
                    pairingContext.lockdownUseSsl = parseServiceSsl(sslString);
                    LOG.verbose(response);
                    state = 16;
                    break;
                case 14: {
                    notifier.checkCancelled();
                    state = 15;
                    PlistDictionary dict = buildStartServiceRequest("com.apple.afc");
                    final String serviceRequest = appendNullTerminator(dict.toPlistString());
                    final byte[] serviceRequestBytes = serviceRequest
                            .getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(serviceRequestBytes.length);
                    pendingBuffer.put(serviceRequestBytes);
                    return pendingBuffer;
                }
                case 15:
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    if (plistDict == null) {
                        if (response != null) {
                            state = 16;
                            break;
                        } else {
                            pendingBuffer = null;
                            return null;
                        }
                    }
                    if (!isServiceResponse(plistDict, "com.apple.afc")) {
                        throw new LockdownException(
                                "Unexpected message received",
                                41);
                    }
                    final PlistInteger afcPort = (PlistInteger) PlistUtil
                            .getObject(plistDict, "Port");
                    // The port goes into afcPort.
                    pairingContext.afcPort = afcPort.getValue();
                    LOG.verbose(response);
                    state = 16;
                    break;
                case 16: {
                    notifier.checkCancelled();
                    state = 17;
                    // Every StartService reply state leads here, so the session is stopped
                    // whichever service was started. deviceSerial is sent as the SessionID.
                    PlistDictionary dict = new PlistDictionary();
                    dict.putValue("Label", "usbmuxd");
                    dict.putValue("Request", "StopSession");
                    dict.putValue("SessionID", pairingContext.deviceSerial);
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 17:
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    // A null or unparsable reply counts as an empty Request, so it waits in state
                    // 17 like any reply that is not a StopSession echo.
                    final String request = (plistDict == null) ? "" : PlistUtil
                            .getString(plistDict, "Request");
                    if (!request.equals("StopSession")) {
                        pendingBuffer = null;
                        return null;
                    }
                    state = 22;
                    break;
                case 18: {
                    notifier.checkCancelled();
                    state = 19;
                    PlistDictionary dict = buildStartServiceRequest("com.apple.mobile.installation_proxy");
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 19:
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    if (plistDict == null) {
                        if (response != null) {
                            state = 16;
                            break;
                        } else {
                            pendingBuffer = null;
                            return null;
                        }
                    }
                    if (!isServiceResponse(plistDict,
                            "com.apple.mobile.installation_proxy")) {
                        throw new LockdownException(
                                "Unexpected message received",
                                116);
                    }
                    // The installation proxy port and SSL choice go into servicePort and
                    // serviceUseSsl.
                    PlistInteger installationPort = (PlistInteger) PlistUtil.getObject(plistDict, "Port");
                    pairingContext.servicePort = installationPort.getValue();
                    String installationSsl = PlistUtil.optString(plistDict, "EnableServiceSSL");
                    pairingContext.serviceUseSsl = parseServiceSsl(installationSsl);
                    LOG.verbose(response);
                    state = 16;
                    break;
                case 20: {
                    notifier.checkCancelled();
                    state = 21;
                    PlistDictionary dict = buildStartServiceRequest("com.apple.mobile.notification_proxy");
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 21:
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    if (plistDict == null) {
                        if (response != null) {
                            state = 16;
                            break;
                        } else {
                            pendingBuffer = null;
                            return null;
                        }
                    }
                    if (!isServiceResponse(plistDict,
                            "com.apple.mobile.notification_proxy")) {
                        throw new LockdownException(
                                "Unexpected message received",
                                118);
                    }
                    // The notification proxy port and SSL choice get fields of their own.
                    PlistInteger notificationPort = (PlistInteger) PlistUtil.getObject(plistDict, "Port");
                    pairingContext.notificationProxyPort = notificationPort.getValue();
                    String notificationSsl = PlistUtil.optString(plistDict, "EnableServiceSSL");
                    pairingContext.notificationProxyUseSsl = parseServiceSsl(notificationSsl);
                    LOG.verbose(response);
                    state = 16;
                    break;
                // The state returns to 0 so the instance can run again; completion and connection
                // close are signalled with nothing to send.
                case 22:
                    notifier.checkCancelled();
                    state = 0;
                    pendingBuffer = null;
                    commState.stateMachineComplete = true;
                    commState.closeCurrentTcpConnection = true;
                    return null;
                // Any state without a case is fatal with cause 42.
                default:
                    throw new LockdownException(
                            "Unknown case reached in ServiceStartStateMachine",
                            42);
            }
        }
    }

    /**
     * Size of the reply length header read before each reply.
     */
    @Override
    public final long expectedLength() {
        return 4;
    }

}
