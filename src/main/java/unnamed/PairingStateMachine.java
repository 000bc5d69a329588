/*
 * Drives pairing with a device as a state machine. Each processMessage call decodes the previous
 * reply, steps through states, and returns either the next length-prefixed plist request or null
 * when it must wait or is done. A stored device profile is reused when one exists. Otherwise the
 * machine queries the device type, writes the host BUID, reads the device public key and Wi-Fi
 * address, generates certificates from that key, and sends the Pair request built by
 * buildPairingRequest. On success the escrow bag, certificates and address are saved as JSON in
 * preferences, and outcomes are signalled through CommunicationState flags and StateCallbacks.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairingStateMachine extends DeviceSessionHandler {
    private static final TaggedLogger LOG = new TagLogger("Ios",
            "PairStateMachine");
    /**
     * Receives onReady after a successful pair, and supplies the dispatcher, pairing status and
     * error reporter that state 9 uses on failure.
     */
    private final StateCallbacks callbacks;
    /**
     * checkCancelled is called at the top of every state, before any request is built or any reply
     * is read.
     */
    private final TransferProgressNode notifier;
    /**
     * Even states 0 to 8 send a request and odd states 1 to 9 handle the reply that arrives on the
     * next call; any other value falls into the default branch, which saves the profile. The value
     * persists across calls, so replies must reach the same instance in order.
     */
    private int state = 0;

    public PairingStateMachine(SharedPreferences mPrefs, String deviceId,
                               TransferProgressNode notifier, DeviceProfile pairingContext,
                               StateCallbacks callbacks, byte[] hostID) {

        super(mPrefs, deviceId, notifier, pairingContext);
        this.notifier = notifier;
        // The superclass constructor has already run by now; a null callbacks fails construction
        // here rather than later in state 9.
        if (callbacks == null) {
            throw new NullPointerException();
        }
        this.callbacks = callbacks;
    }

    /**
     * Builds the null-terminated Pair request. Each certificate goes DER, then PEM text, then
     * UTF-8 bytes, then Base64 before becoming plist data, so state 5 must already have generated
     * the certificates. SystemBUID and HostID are read from stored preferences.
     */
    private final String buildPairingRequest() {
        PlistDictionary dict = new PlistDictionary();
        dict.putValue("Label", "usbmuxd");
        PlistDictionary pairRecord = new PlistDictionary();
        try {
            String deviceCertificatePEM = CertUtil.toPem("CERTIFICATE",
                    pairingContext.certificates.deviceCertificate.getEncoded());
            pairRecord.put("DeviceCertificate",
                    new PlistData(Base64.encodeToString(deviceCertificatePEM
                            .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
            String hostCertificatePEM = CertUtil.toPem("CERTIFICATE",
                    pairingContext.certificates.hostCertificate.getEncoded());
            pairRecord.put("HostCertificate",
                    new PlistData(Base64.encodeToString(hostCertificatePEM
                            .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
            String rootCertificatePEM = CertUtil.toPem("CERTIFICATE",
                    pairingContext.certificates.rootCertificate.getEncoded());
            pairRecord.put("RootCertificate",
                    new PlistData(Base64.encodeToString(rootCertificatePEM
                            .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
            pairRecord.putValue("SystemBUID", getPreference("system_buid"));
            pairRecord.putValue("HostID", getPreference("host_id"));
            dict.put("PairRecord", pairRecord);
            dict.putValue("Request", "Pair");
            dict.putValue("ProtocolVersion", "2");
            PlistDictionary pairOptions = new PlistDictionary();
            pairOptions.putValue("ExtendedPairingErrors", true);
            dict.put("PairingOptions", pairOptions);
        } catch (final CertificateEncodingException e) {
            throw new LockdownException(
                    "Error encoding the certificate as PEM in getPairingRequest",
                    e, 32);
        } catch (final IOException e) {
            throw new LockdownException("IOException in getPairingRequest", e,
                    33);
        }
        return appendNullTerminator(dict.toPlistString());
    }

    /**
     * Reads the 4-byte length header of a reply as an int, in the buffer's byte order (big-endian
     * unless changed). This matches the putInt prefix written on outgoing requests.
     */
    @Override
    public final long readFromBuffer(ByteBuffer buffer) {
        return buffer.getInt();
    }

    /**
     * A break leaves only the switch, so the while loop keeps stepping until some state returns; a
     * parse state and the following send state therefore run in one call. Example: with no stored
     * profile, the first call returns the query from state 0, and the second validates it in state
     * 1 and returns the SetValue request from state 2. The reply is decoded from the buffer's
     * remaining bytes without moving its position.
     */
    @Override
    public final ByteBuffer processMessage(CommunicationState commState,
                                           ByteBuffer message, ByteBuffer input) {
        String response = null;
        commState.reset();
        if (input != null) {
            response = new String(input.array(), input.position(),
                    input.remaining(), StandardCharsets.UTF_8);
        }
        PlistDictionary plistDict = null;
        PlistDictionary errDict = null;
        commState.destinationPort = 62078;
        // A fresh buffer is allocated on every call; waiting and finishing paths set it to null so
        // no stale request stays pending.
        pendingBuffer = BufferFactory.allocateMarked();
        while (true) {
            switch (state) {
                case 0: {
                    notifier.checkCancelled();
                    String deviceProfile = getDeviceProfile(deviceId);
                    // With a stored profile the exchange is skipped: state 10 has no case, so the
                    // loop falls into default and rewrites the stored profile.
                    if (deviceProfile != null) {
                        pairingContext.loadDeviceProfile(deviceProfile);
                        state = 10;
                        LOG.info("Using Existing Pairing Record");
                        break;
                    }
                    state = 1;
                    String query = createQueryTypeRequest();
                    byte[] queryBytes = query.getBytes(StandardCharsets.UTF_8);
                    // The prefix is the byte count of the UTF-8 text, not its character count; for
                    // example, a 250-byte query goes out as 254 bytes.
                    pendingBuffer.putInt(queryBytes.length);
                    pendingBuffer.put(queryBytes);
                    return pendingBuffer;
                }
                case 1:
                    notifier.checkCancelled();
                    // An invalid or missing reply returns null and keeps state 1, so the next call
                    // checks the next reply.
                    if (!validateQueryTypeReply(response)) {
                        pendingBuffer = null;
                        return null;
                    }
                    state = 2;
                    break;
                case 2: {
                    notifier.checkCancelled();
                    state = 3;
                    // State 3 expects the reply to echo this Key, Request and Value.
                    PlistDictionary dict = new PlistDictionary();
                    dict.putValue("Label", "usbmuxd");
                    dict.putValue("Key", "UntrustedHostBUID");
                    dict.putValue("Request", "SetValue");
                    dict.putValue("Value", getPreference("system_buid"));
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 3: {
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    if (plistDict == null) {
                        pendingBuffer = null;
                        return null;
                    }
                    // Any mismatch is fatal with cause 36. The preference is read again here, so
                    // the stored BUID must not change between states 2 and 3.
                    if (!PlistUtil.getString(plistDict, "Key").equals("UntrustedHostBUID")
                            || !PlistUtil.getString(plistDict, "Request").equals("SetValue")
                            || !PlistUtil.getString(plistDict, "Value").equals(getPreference("system_buid"))) {
                        throw new LockdownException(
                                "Unexpected message received",
                                36);
                    }
                    state = 4;
                    break;
                }
                case 4: {
                    notifier.checkCancelled();
                    state = 5;
                    PlistDictionary dict = new PlistDictionary();
                    dict.putValue("Label", "usbmuxd");
                    dict.putValue("Request", "GetValue");
                    dict.putValue("Key", "DevicePublicKey");
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 5: {
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    if (plistDict == null) {
                        pendingBuffer = null;
                        return null;
                    }
                    if (!PlistUtil.getString(plistDict, "Request").equals("GetValue")
                            || !PlistUtil.getString(plistDict, "Key").equals("DevicePublicKey")) {
                        throw new LockdownException(
                                "Unexpected message received",
                                37);
                    }
                    // Value must be plist data, or the cast fails. The key kept in deviceName is
                    // passed to generateCertificates, which fills pairingContext.certificates for
                    // buildPairingRequest in state 8.
                    PlistData pair = (PlistData) PlistUtil.getObject(plistDict, "Value");
                    pairingContext.deviceName = pair.getValue();
                    LOG.info("Device Public Key %s",
                            pairingContext.deviceName);
                    // The Pair request cannot be built without certificates, so a false result
                    // aborts with cause 34.
                    if (!CertUtil.generateCertificates(pairingContext.deviceName, pairingContext.certificates)) {
                        throw new LockdownException(
                                "Failed to generate SSL Certificates",
                                34);
                    }
                    state = 6;
                    break;
                }
                case 6: {
                    notifier.checkCancelled();
                    state = 7;
                    // The returned address is stored in wifiMac, and the default branch writes it
                    // into the saved profile.
                    PlistDictionary dict = new PlistDictionary();
                    dict.putValue("Label", "usbmuxd");
                    dict.putValue("Request", "GetValue");
                    dict.putValue("Key", "WiFiAddress");
                    byte[] bytes = appendNullTerminator(dict.toPlistString()).getBytes(
                            StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 7: {
                    notifier.checkCancelled();
                    plistDict = parseDictionaryFromString(response);
                    if (plistDict == null) {
                        pendingBuffer = null;
                        return null;
                    }
                    if (!PlistUtil.getString(plistDict, "Request").equals("GetValue")
                            || !PlistUtil.getString(plistDict, "Key").equals("WiFiAddress")) {
                        throw new LockdownException(
                                "Unexpected message received",
                                38);
                    }
                    String value = PlistUtil.getString(plistDict, "Value");
                    pairingContext.wifiMac = value;
                    state = 8;
                    break;
                }
                case 8: {
                    notifier.checkCancelled();
                    // When the device reports it is still waiting, state 9 sends control back
                    // here, so this request may go out several times.
                    state = 9;
                    String msg = buildPairingRequest();
                    byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
                    pendingBuffer.putInt(bytes.length);
                    pendingBuffer.put(bytes);
                    return pendingBuffer;
                }
                case 9: {
                    notifier.checkCancelled();
                    // The checks run in order. An escrow bag means success. A pending-dialog or
                    // password error re-sends the request. User denial, or any other non-empty
                    // error, ends the machine as failed. Anything else, including an unparsable
                    // reply, returns null and stays in state 9.
                    plistDict = parseDictionaryFromString(response);
                    String errStr = null;
                    if ((plistDict != null)
                            && (PlistUtil.getString(plistDict, "Request")
                            .equals("Pair"))) {
                        // optObject lets a Pair reply that has no escrow bag fall through to the
                        // error checks instead of failing.
                        PlistData escrowBag = (PlistData) PlistUtil.optObject(plistDict, "EscrowBag");
                        if (escrowBag != null) {
                            pairingContext.escrowBag = escrowBag.getValue();
                            // onReady fires before the profile is saved; the save happens in the
                            // default branch, reached through state 10 during this same call.
                            callbacks.onReady();
                            state = 10;
                            break;
                        }
                    }
                    errDict = parseDictionaryFromString(response);
                    if (errDict != null
                            && PlistUtil.getString(errDict, "Request").equals("Pair")) {
                        errStr = PlistUtil.optString(errDict, "Error");
                        if (errStr != null) {
                            if (errStr.equals("PairingDialogResponsePending") || errStr.equals("PasswordProtected")) {
                                // The user has not answered the trust prompt yet: notify and send the pair request again.
                                RequestQueue dispatcher = (RequestQueue) callbacks.dispatcher;
                                Object executor = dispatcher.dispatcher;
                                Object listener = dispatcher.waitingRequests;
                                TaskRunnable2 task = new TaskRunnable2((Device) listener, 5);
                                ((ThreadPoolExecutor) executor).execute(task);
                                // State 8 plus break makes the loop build and return a fresh Pair
                                // request in this call, while the posted task runs on the executor
                                // separately.
                                state = 8;
                                break;
                            }
                        }
                    }
                    errDict = parseDictionaryFromString(response);
                    if (errDict != null
                            && PlistUtil.getString(errDict, "Request").equals("Pair")) {
                        errStr = PlistUtil.optString(errDict, "Error");
                        if (errStr != null
                                && errStr.equals("UserDeniedPairing")) {
                            // Denial marks pairing as failed, reports 9, posts a DispatchRunnable
                            // and ends the machine. Unlike the success path, it also sets
                            // keepAlive.
                            LOG.info("User denied pairing");
                            ((PairingStatus) callbacks.pairingStatus).failed = true;
                            ((ErrorReporter) callbacks.errorReporter).report(9);
                            RequestQueue dispatcher = (RequestQueue) callbacks.dispatcher;
                            Object executor = dispatcher.dispatcher;
                            Object listener = dispatcher.waitingRequests;
                            DispatchRunnable task = new DispatchRunnable((Device) listener, 20);
                            ((ThreadPoolExecutor) executor).execute(task);
                            commState.keepAlive = true;
                            commState.stateMachineComplete = true;
                            commState.closeCurrentTcpConnection = true;
                            pendingBuffer = null;
                            return null;
                        }
                    }
                    errDict = parseDictionaryFromString(response);
                    if (errDict != null
                            && PlistUtil.getString(errDict, "Request").equals("Pair")) {
                        errStr = PlistUtil.optString(errDict, "Error");
                        // Any other non-empty Pair error counts as disallowed. It reports 8 and
                        // posts a TaskRunnable2 built from the dispatcher itself, not the device.
                        if (errStr != null && !TextUtils.isEmpty(errStr)) {
                            LOG.warning("Pairing with this device is disallowed: %s", errStr);
                            ((PairingStatus) callbacks.pairingStatus).failed = true;
                            ((ErrorReporter) callbacks.errorReporter).report(8);
                            RequestQueue dispatcher = (RequestQueue) callbacks.dispatcher;
                            Object executor = dispatcher.dispatcher;
                            TaskRunnable2 task = new TaskRunnable2(dispatcher, 0, null);
                            ((ThreadPoolExecutor) executor).execute(task);
                            commState.keepAlive = true;
                            commState.stateMachineComplete = true;
                            commState.closeCurrentTcpConnection = true;
                            pendingBuffer = null;
                            return null;
                        }
                    }
                    // Neither success nor a recognised error: wait for the next reply without
                    // changing state.
                    pendingBuffer = null;
                    return null;
                }
                // Saves the serial, then a JSON profile holding the UDID, certificates, Wi-Fi
                // address and escrow bag, and asks for the connection to close.
                default: {
                    notifier.checkCancelled();
                    pairingContext.deviceUdid = deviceId;
                    storePreference("paired_device_serial", deviceId);
                    String serializedProfile;
                    try {
                        JSONObject object = new JSONObject();
                        object.put("device_udid", pairingContext.deviceUdid);
                        object.put("ssl_certs", pairingContext.certificates.toJson());
                        object.put("wifi_mac", pairingContext.wifiMac);
                        object.put("escrowbag", pairingContext.escrowBag);
                        serializedProfile = object.toString();
                    } catch (JSONException e) {
                        // When this throws, the serial has already been stored but the profile has
                        // not.
                        throw new LockdownException("Could not serialize Device Profile", e, 15);
                    }
                    storePreference("paired_device_profile", serializedProfile);
                    pendingBuffer = null;
                    commState.stateMachineComplete = true;
                    commState.closeCurrentTcpConnection = true;
                    // The state is left at 8, so a later call on this instance starts at the Pair
                    // request, not at state 0.
                    state = 8;
                    return null;
                }
            }
        }
    }

    /**
     * Size of the reply length header; it matches the int written by putInt and read by
     * readFromBuffer.
     */
    @Override
    public final long expectedLength() {
        return 4;
    }

}
