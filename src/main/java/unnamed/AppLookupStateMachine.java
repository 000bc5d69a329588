/*
 * Sends one lookup request for the bundle identifiers in the restore settings, then reads the
 * reply and hands each found app's container path to the handler registry. Frames are a 4-byte
 * length followed by a plist. readFromBuffer reads that length, and expectedLength says how many
 * header bytes to wait for. In state 0, processMessage builds and returns the request. Any later
 * call parses the reply, marks the machine complete, asks for the connection to close and returns
 * null.
 */
package unnamed;

import android.content.SharedPreferences;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class AppLookupStateMachine extends DeviceSessionHandler {
    private static final TaggedLogger LOG = new TagLogger("Ios", "AppsStateMachine");

    /**
     * The domains list is read in both states: once to build the BundleIDs array and once to pick
     * each app out of the reply.
     */
    private final BackupItemListRequest appFilter;
    private final HandlerRegistry backupManager;
    /**
     * 0 means the request has not been sent yet; any other value means the next call handles the
     * reply.
     */
    int state;

    public AppLookupStateMachine(SharedPreferences preferences, String deviceId, TransferProgressNode transferProgress, DeviceProfile pairingContext, HandlerRegistry backupManager) {
        super(preferences, deviceId, transferProgress, pairingContext);
        this.state = 0;
        this.appFilter = RestoreConfigProvider.getSettingsHandle();
        this.backupManager = backupManager;
    }

    @Override
    public long readFromBuffer(ByteBuffer data) {
        // The length prefix is read in the buffer's byte order, which for a ByteBuffer is
        // big-endian unless changed.
        return data.getInt();
    }

    @Override
    public long expectedLength() {
        return 4;
    }

    @Override
    public ByteBuffer processMessage(CommunicationState communicationState, ByteBuffer data, ByteBuffer data2) {
        communicationState.reset();

        int p;
        byte[] payload;
        byte[] apps = null;
        // data2 is null before any reply arrives, so apps stays null on the first call.
        if (data2 != null) {
            apps = new byte[data2.remaining()];
            data2.get(apps);
            ((Buffer) data2).position(data2.position() - apps.length);//rewind so the buffer is left unread
        }

        // Port, SSL flag and certificates are set on every call because communicationState.reset()
        // above cleared startSsl and sslCertificates.
        communicationState.destinationPort = pairingContext.servicePort;
        communicationState.startSsl = pairingContext.serviceUseSsl;
        communicationState.sslCertificates = pairingContext.certificateBundle;

        pendingBuffer = BufferFactory.allocateMarked();

        switch (state) {
            case 0:
                transport.stop();
                state = 1;
                PlistDictionary msg = new PlistDictionary();
                PlistDictionary clientOpts = new PlistDictionary();
                // Both GroupContainers and Container are requested because the reply handling
                // picks one of them per domain, depending on its flags.
                PlistArray attrs = new PlistArray(4);
                attrs.setItem(0, "CFBundleIdentifier");
                attrs.setItem(1, "CFBundleVersion");
                attrs.setItem(2, "GroupContainers");
                attrs.setItem(3, "Container");
                clientOpts.put("ReturnAttributes", attrs);

                //Add all app bundle IDs
                int numApps = appFilter.domains.size();
                // Bundle ids go in list order, so with two domains they sit at indices 0 and 1.
                PlistArray appBundleIDs = new PlistArray(numApps);
                for (p = 0; p < numApps; p++) {
                    appBundleIDs.setItem(p, appFilter.domains.get(p).bundleId);
                }
                clientOpts.put("BundleIDs", appBundleIDs);

                msg.putValue("Command", "Lookup");
                msg.put("ClientOptions", clientOpts);

                // The length written before the payload counts the UTF-8 bytes, null terminator
                // included, not characters.
                payload = appendNullTerminator(msg.toPlistString())
                        .getBytes(StandardCharsets.UTF_8);
                pendingBuffer.putInt(payload.length);
                pendingBuffer.put(payload);
                break;
            default:
                transport.stop();

                PlistDictionary root = parseDictionary(apps);
                // A missing dictionary or a status other than Complete only logs, and the machine
                // still completes below.
                if (root == null) {
                    LOG.warning("App lookup response dictionary is null.");
                } else {
                    String status = ((PlistStringValue) PlistUtil.getRequired(root, "Status")).value;
                    if (!status.equals("Complete")) {
                        LOG.warning("App lookup was not complete, status=%s", status);
                    } else {
                        PlistDictionary result = (PlistDictionary) PlistUtil.getRequired(root, "LookupResult");

                        for (DomainInfo item : appFilter.domains) {
                            // Bundle ids absent from LookupResult are skipped without a warning.
                            PlistDictionary bundle = (PlistDictionary) PlistUtil.getOptional(result, item.bundleId);
                            if (bundle != null) {
                                String containerPath;
                                // The bit with value 4 selects the group container keyed by
                                // groupContainerId. For example, flags 5 takes that path, while
                                // flags 3 falls back to the app's own Container.
                                if ((item.flags & 4) != 0) {
                                    PlistDictionary containers = (PlistDictionary) PlistUtil.getRequired(bundle, "GroupContainers");
                                    containerPath = ((PlistStringValue) PlistUtil.getRequired(containers, item.groupContainerId)).value;
                                } else {
                                    containerPath = ((PlistStringValue) PlistUtil.getRequired(bundle, "Container")).value;
                                }

                                backupManager.addAppData(containerPath, item);
                            }
                        }
                    }
                }

                // Every reply path reaches this point, so the machine always finishes after a
                // single reply.
                communicationState.stateMachineComplete = true;
                communicationState.closeCurrentTcpConnection = true;
                pendingBuffer = null;
                break;
        }
        return pendingBuffer;
    }
}
