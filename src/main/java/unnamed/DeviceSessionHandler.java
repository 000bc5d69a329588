/*
 * Builds lockdown requests as XML property lists ending in a NUL character, parses the matching
 * replies and records what they report in the shared pairingContext. Each reply method returns
 * false for an empty reply, true when the reply answers the expected request, and throws
 * LockdownException with its own code otherwise. Subclasses drive the exchange through
 * processMessage, readFromBuffer and expectedLength, using the array accessors, preference helpers
 * and binary plist encoder kept here. Host and pairing identifiers are read from
 * SharedPreferences, and the read timeout is taken from a feature flag once, when the handler is
 * built.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Base class for lockdown request/reply exchanges with an iOS device.
 */
public abstract class DeviceSessionHandler {

    public final TransferProgressNode transport;

    protected final SharedPreferences preferences;
    protected final String deviceId;
    protected final DeviceProfile pairingContext;
    protected ByteBuffer pendingBuffer;

    private final TaggedLogger stateLogger = new TagLogger("StateMachine");
    /**
     * Read once at construction; getTimeout returns this value unless a subclass overrides it.
     */
    private final long defaultTimeout = FeatureFlags.iosReadTimeout.get();
    /**
     * Nanosecond time of the last speed log; because it starts at 0, the first call logs whenever
     * currentTimeNs is at least 100,000,000.
     */
    private long lastSpeedReportNanos = 0;

    // *** Constructors ***
    public DeviceSessionHandler(SharedPreferences preferences, String deviceId,
                                TransferProgressNode transport, DeviceProfile pairingContext) {
        // deviceId, transport and pairingContext must be non-null; preferences is stored as given.
        this.preferences = preferences;
        this.deviceId = Objects.requireNonNull(deviceId);
        this.transport = Objects.requireNonNull(transport);
        this.pairingContext = Objects.requireNonNull(pairingContext);
    }

    // *** Methods ***
    protected final String getPreference(String key) {
        // Returns null when the key has never been stored.
        return preferences.getString(key, null);
    }
    public void startTransport() {
        this.transport.finish();
    }

    public void stopTransport() {
        this.transport.start();
    }

    /**
     * Throws if the array is null or holds fewer than {@code minSize} items.
     */
    protected static final void assertMinimumArraySize(PlistArray array, int minSize) {
        // A null array gives code 73 and a short array gives code 74; a minSize of 0 accepts any
        // non-null array.
        if (array == null) {
            throw new LockdownException("Null array provided in assertMinimumArraySize", 73);
        }
        if (array.size() < minSize) {
            throw new LockdownException(String.format(Locale.US, "Expected size at least %d, got %d", minSize, array.size()), 74);
        }
    }

    /**
     * Leaves the bounds and type checks to getItemFromArray, then treats a null element as an
     * error: the whole array is written to the warning log, then code 75 is thrown.
     */
    protected final <T extends PlistMessage> T getNonNullItemFromArray(int index, PlistArray array, Class<T> clazz) {
        PlistMessage item = getItemFromArray(index, array, clazz);
        if (item == null) {
            StringBuilder builder = new StringBuilder();
            array.appendTo(builder, 0);
            stateLogger.warning("Item %d is null in array: %s", index, builder.append(PlistArray.SEPARATOR).toString());
            throw new LockdownException("Object is null in getNonNullItemFromArray", 75);
        }
        return (T) item;
    }

    /**
     * Checks run in order: null array (76), index at or past the size (77), wrong type (78).
     * Example: index 2 on a two-item array throws code 77. Class.cast lets a null element through,
     * so this can return null.
     */
    protected static final <T extends PlistMessage> T getItemFromArray(int index, PlistArray array, Class<T> clazz) {
        if (array == null) {
            throw new LockdownException("array is null in getItemFromArray", 76);
        }
        if (array.size() <= index) {
            throw new LockdownException("Index out of bounds in getItemFromArray", 77);
        }
        try {
            return (T) clazz.cast(array.get(index));
        } catch (ClassCastException e) {
            throw new LockdownException("Cannot cast object to requested type in getItemFromArray", e, 78);
        }
    }
    public abstract ByteBuffer processMessage(CommunicationState state, ByteBuffer bb, ByteBuffer outputBuffer);
    public void onReceive(ByteBuffer buffer) {
        throw new RuntimeException("Not implemented");
    }
    public abstract long readFromBuffer(ByteBuffer bb);
    public abstract long expectedLength();

    public long getTimeout() {
        return this.defaultTimeout;
    }

    public boolean isDone() { return false; }

    public void reset() { }

    protected final void logTransferSpeed(TaggedLogger log, long totalBytesTransferred, long startTimeNs, long currentTimeNs) {
        if (currentTimeNs - lastSpeedReportNanos < 100_000_000) { // for every 1/10th second
            return;
        }
        // Speed is bytes divided by 1024, divided by elapsed seconds: 5,242,880 bytes over
        // 2,000,000,000 ns logs 2560 kb/s. If elapsed time is zero or negative, nothing is logged,
        // but the throttle mark still moves.
        long totalTime = currentTimeNs - startTimeNs;
        if (totalTime > 0) {
            log.debug("speed: %.0f kb/s", (double) totalBytesTransferred / 1024d / ((double) totalTime / (double) TimeUnit.SECONDS.toNanos(1)));
        }
        lastSpeedReportNanos = currentTimeNs;
    }

    /**
     * The paired device's serial maps to the stored paired profile. Any other serial reads the key
     * test_device_profile_ followed by the serial, and an empty serial reads that prefix alone.
     * Returns null when no profile is stored under the key.
     */
    protected final String getDeviceProfile(String deviceSerial) {
        if (deviceSerial.equals(this.getPreference("paired_device_serial"))) {
            return this.getPreference("paired_device_profile");
        } else {
            return this.getPreference(deviceSerial.length() != 0 ? ("test_device_profile_".concat(deviceSerial)) : (new String("test_device_profile_")));
        }
    }

    /**
     * Null or empty data gives null, which the reply handlers report as false. Parse errors become
     * code 79, and a parsed root that is not a dictionary fails the cast with ClassCastException.
     */
    protected static PlistDictionary parseDictionary(byte[] data) {
        if(data != null && data.length != 0) {
            try {
                return (PlistDictionary) PlistParser.parse(data);
            } catch (IOException | PlistException | ParseException | SAXException | ParserConfigurationException e) {
                throw new LockdownException("Could not parse plist to NSDictionary", e, 79);
            }
        }
        return null;
    }

    /**
     * Follows the same rules as parseDictionary, with code 80 and a cast to an array.
     */
    protected static PlistArray parseArray(byte[] data) {
        if(data != null && data.length != 0) {
            try {
                return (PlistArray) PlistParser.parse(data);
            } catch (IOException | PlistException | ParseException | SAXException | ParserConfigurationException e) {
                throw new LockdownException("Could not parse plist to NSArray", e, 80);
            }
        }
        return null;
    }

    /**
     * Writes a binary property list: the bplist00 header, every collected object, an offset table
     * and a trailer. A structure that needs a newer binary format is refused with an IOException,
     * which is rethrown as code 81 like any other I/O failure.
     */
    protected static final byte[] encodeBinaryPlist(PlistMessage object) {
        try {
            ByteArrayOutputStream output   = new ByteArrayOutputStream();
            int                   required = BinaryPlistWriter.requiredVersion(object);
            if (required > 0) {
                final String version;
                // A required version of 10 is reported as v1.0, and any other positive value as
                // v0.0.
                if (required == 10) {
                    version = "v1.0";
                } else {
                    version = "v0.0";
                }
                throw new IOException(new StringBuilder(117 + version.length())
                        .append("The given property list structure cannot be saved. The required version of the binary format (")
                        .append(version)
                        .append(") is not yet supported.")
                        .toString());
            }
            BinaryPlistWriter writer = new BinaryPlistWriter(output);
            // write out magic bytes
            writer.write(new byte[]{ 'b', 'p', 'l', 'i', 's', 't' });
            // version (currently 00)
            writer.write(new byte[]{ '0', '0' });

            // Collect all objects to write
            object.collectObjects(writer);

            // Object references use the smallest width that can number every object: 200 objects
            // give 1 byte, 300 give 2 and 70,000 give 4.
            int objectCount = writer.objectIds.size();
            // Adjust offset size, taking into account the contents of the object table
            writer.offsetSize = (objectCount < 256) ? 1 : (objectCount < 65536) ? 2 : 4;

            // Indexed by object id, so ids must run from 0 to objectCount - 1; each slot gets the
            // byte position where that object starts.
            long[] table = new long[objectCount];

            // Serialize objects one-by-one
            for (Map.Entry<PlistMessage, Integer> entry : writer.objectIds.entrySet()) {
                PlistMessage current = entry.getKey();
                table[entry.getValue()] = writer.offset;
                // A null key is written as the single byte 0x00.
                if (current == null) {
                    writer.writeByte(0x00);
                }
                else {
                    current.writeTo(writer);
                }
            }

            // Write offset table
            int offsetSize;
            // The table starts where the last object ends, and each entry uses the smallest of 1,
            // 2, 4 or 8 bytes that can hold that position; for example, 300 gives 2 and 70,000
            // gives 4.
            long tableOffset = writer.offset;
            if (tableOffset < 256) {
                offsetSize = 1;
            } else if (tableOffset < 65536) {
                offsetSize = 2;
            } else if (tableOffset < 4294967296L) {
                offsetSize = 4;
            } else {
                offsetSize = 8;
            }
            for (long anOffsetTable : table) {
                writer.writeOffset(anOffsetTable, offsetSize);
            }

            // Write trailer
            writer.write(new byte[6]);
            // After the six zero bytes come the offset-entry width, the object-reference width,
            // the object count, the root object's id and the table start.
            writer.writeByte(offsetSize);
            writer.writeByte(writer.offsetSize);
            writer.writeLong(writer.objectIds.size());
            // object must be among the collected objects; otherwise get returns null and unboxing
            // it throws NullPointerException.
            writer.writeLong(writer.objectIds.get(object));
            writer.writeLong(tableOffset);

            // Flushes the writer's stream before the bytes are taken from output.
            writer.out.flush();

            return output.toByteArray();
        } catch (IOException e) {
            throw new LockdownException("Could not encode array as binaryPlist", e, 81);
        }
    }

    /**
     * Every request builder here ends its XML with this one NUL character; the builder is sized
     * for the text plus that character.
     */
    protected static final String appendNullTerminator(String str) {
        StringBuilder sb = new StringBuilder( str.length() + 1);
        sb.append(str);
        sb.append((char)0x0); // equivalent to \0 or Character.MIN_VALUE
        return sb.toString();
    }

    /**
     * Names no Domain or Key; handleValueReply stores the returned Value dictionary as
     * productInfo.
     */
    protected static final String createGetValueRequest() {
        PlistDictionary options = new PlistDictionary();
        options.set("Label", "usbmuxd");
        options.set("Request", "GetValue");
        return appendNullTerminator(options.toXml());
    }

    /**
     * The reply is checked by validateQueryTypeReply.
     */
    protected static final String createQueryTypeRequest() {
        PlistDictionary options = new PlistDictionary();
        options.set("Label", "usbmuxd");
        options.set("Request", "QueryType");
        return appendNullTerminator(options.toXml());
    }

    /**
     * The reply is read by handleRequiresEncryptionReply, which sets flagO.
     */
    protected static final String createRequiresEncryptionRequest() {
        PlistDictionary options = new PlistDictionary();
        options.set("Label", "usbmuxd");
        options.set("Domain", "com.apple.mobile.backup");
        options.set("Key", "RequiresEncryption");
        options.set("Request", "GetValue");
        return appendNullTerminator(options.toXml());
    }

    // asks the device whether it will encrypt its backup.
    protected static final String createWillEncryptRequest() {
        // The reply is read by handleWillEncryptReply, which sets flagN.
        PlistDictionary options = new PlistDictionary();
        options.set("Label", "usbmuxd");
        options.set("Domain", "com.apple.mobile.backup");
        options.set("Key", "WillEncrypt");
        options.set("Request", "GetValue");
        return appendNullTerminator(options.toXml());
    }
    /**
     * HostID and SystemBUID come from stored preferences; handleStartSessionReply stores the
     * reply's SessionID.
     */
    protected final String createStartSessionRequest() {
        PlistDictionary options = new PlistDictionary();
        options.set("Label", "usbmuxd");
        options.set("Request", "StartSession");
        options.set("HostID", getPreference("host_id"));
        options.set("SystemBUID", getPreference("system_buid"));
        return appendNullTerminator(options.toXml());
    }

    /**
     * Each certificate is DER-encoded, wrapped as PEM text with the CERTIFICATE label, then
     * Base64-encoded into a data entry. A certificate encoding failure gives code 64, reading the
     * escrow bag gives 63 and any other I/O failure gives 65. The reply is checked by
     * validatePairReply.
     */
    protected final String createPairValidationRequest() {
        PlistDictionary options = new PlistDictionary();
        options.set("Label", "usbmuxd");
        PlistDictionary pairRecord = new PlistDictionary();
        try {
            pairRecord.put("DeviceCertificate", new PlistData(Base64.encodeToString(CertUtil.encodePem("CERTIFICATE", pairingContext.certificateBundle.deviceCertificate.getEncoded())
                    .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
            pairRecord.put("HostCertificate", new PlistData(Base64.encodeToString(CertUtil.encodePem("CERTIFICATE", pairingContext.certificateBundle.hostCertificate.getEncoded())
                    .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
            PlistData rootCert = new PlistData(Base64.encodeToString(CertUtil.encodePem("CERTIFICATE", pairingContext.certificateBundle.rootCertificate.getEncoded())
                    .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            pairRecord.put("RootCertificate", rootCert);
            pairRecord.put("RootCertificate", rootCert);
            pairRecord.set("SystemBUID", getPreference("system_buid"));
            pairRecord.set("HostID", getPreference("host_id"));
            try{
                pairRecord.put("EscrowBag", new PlistData(pairingContext.escrowBag));
            } catch (IOException e) {
                throw new LockdownException("Error in reading escrow bag in PairValidation", e, 63);
            }
            pairRecord.set("WiFiMACAddress", pairingContext.wifiMac);

            options.put("PairRecord", pairRecord);
            options.set("Request", "ValidatePair");
            options.set("ProtocolVersion", "2");
            PlistDictionary pairingOptions = new PlistDictionary();
            // ask for extended pairing error details
            pairingOptions.set("ExtendedPairingErrors", true);
            options.put("PairingOptions", pairingOptions);
        } catch (CertificateEncodingException e) {
            throw new LockdownException("Error encoding the certificate as PEM in getPairValidationRequest", e, 64);
        } catch (IOException e) {
            throw new LockdownException("IOException in getPairValidationRequest", e, 65);
        }
        return appendNullTerminator(options.toXml());
    }

    /**
     * An empty reply returns false. A Request other than StartSession throws code 67; otherwise
     * SessionID is stored in pairingContext.deviceSerial.
     */
    protected final boolean handleStartSessionReply(String reply) {
        PlistDictionary dict = parseDictionaryFromString(reply);
        if (dict == null) return false;
        String request = PlistUtil.getString(dict, "Request");
        if (request.equals("StartSession")) {
            pairingContext.deviceSerial = PlistUtil.getString(dict, "SessionID");
        } else {
            throw new LockdownException("Unexpected message received", 67);
        }
        return true;
    }

    /**
     * An empty reply returns false, and a Request other than GetValue throws code 68.
     */
    protected final boolean handleValueReply(String reply) {
        PlistDictionary dict = parseDictionaryFromString(reply);
        if (dict == null) {
            return false;
        }
        String request = PlistUtil.getString(dict, "Request");

        // Note we don't check the key
        if (request.equals("GetValue")) {
            // Value must be a dictionary; any other value type fails the cast with
            // ClassCastException.
            pairingContext.productInfo = (PlistDictionary) PlistUtil.getValue(dict, "Value");
        } else {
            throw new LockdownException("Unexpected message received", 68);
        }
        return true;
    }
    /**
     * Request and Key must both match. Then a Value sets flagO from its boolean form, and an Error
     * entry sets flagO to false. A matching reply with neither entry, or a reply that does not
     * match, throws code 70.
     */
    protected final boolean handleRequiresEncryptionReply(String reply) {
        PlistDictionary dict = parseDictionaryFromString(reply);
        if (dict == null){
            return false;
        }
        if(PlistUtil.getString(dict, "Request").equals("GetValue") && PlistUtil.getString(dict, "Key").equals("RequiresEncryption")) {
            if (dict.containsKey("Value")) {
                PlistInteger flagValue = (PlistInteger) PlistUtil.getInteger(dict, "Value");
                pairingContext.flagO = flagValue.getBoolean();
                return true;
            }
            if (dict.containsKey("Error")) {
                pairingContext.flagO = false;
                return true;
            }
        }
        throw new LockdownException("Unexpected message received", 70);
    }

    /**
     * Follows the same steps as handleRequiresEncryptionReply for the WillEncrypt key, setting
     * flagN and throwing code 69.
     */
    protected final boolean handleWillEncryptReply(String reply) {
        PlistDictionary dict = parseDictionaryFromString(reply);
        if (dict == null){
            return false;
        }
        if(PlistUtil.getString(dict, "Request").equals("GetValue") && PlistUtil.getString(dict, "Key").equals("WillEncrypt")) {
            if (dict.containsKey("Value")) {
                PlistInteger flagValue = (PlistInteger) PlistUtil.getInteger(dict, "Value");
                pairingContext.flagN = flagValue.getBoolean();
                return true;
            }
            if (dict.containsKey("Error")) {
                pairingContext.flagN = false;
                return true;
            }
        }
        throw new LockdownException("Unexpected message received", 69);
    }

    /**
     * Only the Request field is checked: a ValidatePair reply returns true whatever else it holds,
     * and any other request throws code 66.
     */
    protected final boolean validatePairReply(String reply) {
        PlistDictionary dict = parseDictionaryFromString(reply);
        if (dict == null) {
            return false;
        }
        if (!PlistUtil.getString(dict, "Request").equals("ValidatePair")) {
            throw new LockdownException("Pair Validation Failed", 66);
        }
        return true;
    }

    /**
     * Uses commit, so the value is written before this method returns.
     */
    protected final void storePreference(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
    }

    /**
     * Request must be QueryType and Type must be the lockdown type string; any other reply throws
     * code 62.
     */
    protected static final boolean validateQueryTypeReply(String reply) {
        PlistDictionary dict = parseDictionaryFromString(reply);
        if (dict == null) {
            return false;
        }
        if (!PlistUtil.getString(dict, "Request").equals("QueryType") || !PlistUtil.getString(dict, "Type").equals("com.apple.mobile.lockdown")) {
            throw new LockdownException("Unexpected message received", 62);
        }
        return true;
    }

    /**
     * Encodes the reply as UTF-8, so an empty string gives null through parseDictionary.
     */
    protected static PlistDictionary parseDictionaryFromString(String str) {
        return parseDictionary(str.getBytes(StandardCharsets.UTF_8));
    }
}
