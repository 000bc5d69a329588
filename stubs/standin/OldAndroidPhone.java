package standin;

import android.accounts.Account;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AccountName;
import unnamed.AccountSnapshot;
import unnamed.BackupData;
import unnamed.BackupEntry;
import unnamed.BackupEntryList;
import unnamed.BackupItem;
import unnamed.BackupItemList;
import unnamed.BackupRecord;
import unnamed.BackupSnapshot2;
import unnamed.BackupType;
import unnamed.BaseTransport;
import unnamed.DeviceInfo4;
import unnamed.DeviceInfoList2;
import unnamed.HandshakePacket;
import unnamed.ProtoBuilder;
import unnamed.ProtoMessage;
import unnamed.RestoreSession2;
import unnamed.RomanescoConfigSet;
import unnamed.RomanescoPair;
import unnamed.SyncState;
import unnamed.edj;

/**
 * Stand-in for an old Android phone, the source of a device-to-device copy. The phone is a device
 * and is not rebuilt: this plays its side of this app's device-to-device protocol, with this app's
 * own message classes, for the files that the run gives it. It answers the handshake (with the
 * protocol version the run gives), the authorization (with the account the run gives), the kinds
 * it holds, the summary of those the target asks for, and each item with the file's bytes. A
 * file's kind follows its name: images and videos are photos (under DCIM/Camera), audio is music
 * (under Music), anything else downloads (under Download). Beside files it offers the contacts
 * that the run names ({@link #offerContacts}) and apps' backup data, a file per package
 * ({@link #offerPackageData}); a package may break off halfway ({@link #breakOffMidItem}).
 *
 * <p>Each message on the link is its length and its bytes; over Wi-Fi, when the target puts the
 * Wi-Fi D2D header (marker and version) before a message, the phone answers with the header too.
 * It serves streams that it is given (the cable's bulk endpoints) or, on {@link #listen}, each
 * connection to a socket on this machine's loopback address (Wi-Fi, and the end-to-end entry).
 *
 * <p>The eSIM profiles that the run has it offer ({@link #offerEsim}) and its account information
 * (whether it has a work profile) reach the target through Google Play services' Smart Setup
 * (standin.PlayServices), as on devices, not over this link. Its apps ({@link #installApps}) are
 * in the app store's backup of its device id, which its summary reports (standin.AppStore).
 */
public final class OldAndroidPhone {
    private static final int HANDSHAKE_MAGIC = -757399334;
    private static final int HEADER_MAGIC = 0x44324457;
    private static final int HEADER_VERSION = 1;
    private static final byte KIND_PACKET = 1;
    private static final byte KIND_DATA = 2;
    private static final byte KIND_END = 3;
    private static final int MINOR_VERSION = 5;
    /** The phones listening on this machine, by port. */
    private static final Map<Integer, OldAndroidPhone> LISTENING = new ConcurrentHashMap<>();

    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> kinds = new LinkedHashMap<>();
    /** Items that are no files, by key: the contacts, and each package's backup data. */
    private final Map<String, byte[]> data = new LinkedHashMap<>();
    private final Set<String> breaking = new HashSet<>();
    private int contactCount;
    private final List<RomanescoConfigSet> esimProfiles = new ArrayList<>();
    private final String deviceModel;
    private final String account;
    private final int majorVersion;
    private final int gmsCoreVersion;
    /** Its device id, made at random as a phone's is, which its summary reports. */
    private final long androidId = new Random().nextLong() >>> 1 | 1;
    private volatile boolean workProfile;
    private ServerSocket server;
    /** When the target last connected or sent a message, which the phone answers at once. */
    private volatile long lastTalk;

    public OldAndroidPhone(List<File> items, String deviceModel, String account, int majorVersion, int gmsCoreVersion) {
        for (File file : items) {
            String kind = kindOf(file.getName());
            String folder = kind.equals("photos") ? "DCIM/Camera/" : kind.equals("music") ? "Music/" : "Download/";
            files.put(folder + file.getName(), file);
            kinds.put(folder + file.getName(), kind);
        }
        this.deviceModel = deviceModel;
        this.account = account;
        this.majorVersion = majorVersion;
        this.gmsCoreVersion = gmsCoreVersion;
    }

    private static String kindOf(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "heic": case "mp4": case "3gp":
                return "photos";
            case "mp3": case "ogg": case "m4a": case "flac":
                return "music";
            default:
                return "downloads";
        }
    }

    /** Where the phone keeps each item, relative to its storage. */
    public List<String> paths() {
        return new ArrayList<>(files.keySet());
    }

    /** Offers the eSIM profile of this carrier, with this activation code, for transfer. */
    public void offerEsim(String carrier, String activationCode) {
        esimProfiles.add(new RomanescoConfigSet(Set.of(2, 3, 4, 5, 6), 0, activationCode, carrier, carrier, true));
    }

    /** The eSIM profiles that the phone offers, as Smart Setup reports them. */
    public List<RomanescoConfigSet> esimProfiles() {
        return new ArrayList<>(esimProfiles);
    }

    /** Offers the contacts of these names, as this app's contacts message, under the kind contacts. */
    public void offerContacts(List<String> names) {
        ProtoBuilder builder = (ProtoBuilder) BackupData.DEFAULT_INSTANCE.newBuilder(5);
        BackupData contacts = (BackupData) builder.message;
        contacts.snapshots = ProtoMessage.makeMutableCopy(contacts.snapshots);
        for (String name : names) {
            ProtoBuilder contact = (ProtoBuilder) AccountSnapshot.DEFAULT_INSTANCE.newBuilder(5);
            ((AccountSnapshot) contact.message).displayName = name;
            contacts.snapshots.add((AccountSnapshot) contact.build());
        }
        data.put("contacts", builder.build().toByteArray());
        contactCount = names.size();
        kinds.put("contacts", "contacts");
    }

    /** Offers the package's backup data, the file's bytes, under the kind appdata. */
    public void offerPackageData(String packageName, File backup) throws IOException {
        data.put(packageName, Files.readAllBytes(backup.toPath()));
        kinds.put(packageName, "appdata");
    }

    /** The item of this key breaks off halfway: part of its data, then the end with an error. */
    public void breakOffMidItem(String key) {
        breaking.add(key);
    }

    /**
     * Has these apps (package to title), which the phone backed up to the app store under its
     * account and its device id (with no account, nowhere).
     */
    public void installApps(Map<String, String> apps) {
        if (!account.isEmpty()) {
            AppStore.INSTANCE.keepDeviceApps(new Account(account, "com.google"), androidId, apps);
        }
    }

    /** Has a work profile, or not. */
    public void setWorkProfile(boolean workProfile) {
        this.workProfile = workProfile;
    }

    /** Its account information as Smart Setup reports it: the account, and 3 with a work profile. */
    public RomanescoPair accountInfo() {
        return new RomanescoPair(account, workProfile ? 3 : 0, null);
    }

    /** The phone that listens at this address, or null. */
    public static OldAndroidPhone listeningAt(InetSocketAddress address) {
        return address.getAddress() != null && address.getAddress().isLoopbackAddress()
                ? LISTENING.get(address.getPort()) : null;
    }

    /** Serves each connection to a new port on the loopback address, and returns that address. */
    public InetSocketAddress listen() throws IOException {
        return listen(0);
    }

    /** Serves each connection to this port on the loopback address (0: a new one), and returns that address. */
    public synchronized InetSocketAddress listen(int port) throws IOException {
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        LISTENING.put(server.getLocalPort(), this);
        Thread accepter = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    lastTalk = System.currentTimeMillis();
                    new Thread(() -> {
                        try (Socket s = socket) {
                            serve(s.getInputStream(), s.getOutputStream());
                        } catch (IOException e) {
                            log("connection ended: " + e);
                        }
                    }, "OldAndroidPhone").start();
                }
            } catch (IOException e) {
                // The server socket was closed.
            }
        }, "OldAndroidPhone-accept");
        accepter.setDaemon(true);
        accepter.start();
        return new InetSocketAddress(server.getInetAddress(), server.getLocalPort());
    }

    /** Whether the target connected or sent a message within the last milliseconds given. */
    public boolean talkedWithin(long millis) {
        return System.currentTimeMillis() - lastTalk < millis;
    }

    public synchronized void close() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    /** Plays one session with the target over these streams, until the target closes them. */
    public void serve(InputStream input, OutputStream output) throws IOException {
        DataInputStream in = new DataInputStream(input);
        Link link = new Link(new DataOutputStream(output));
        BackupType pending = null;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            byte[] message;
            try {
                message = link.read(in);
            } catch (EOFException e) {
                log("target closed the link");
                return;
            }
            lastTalk = System.currentTimeMillis();
            if (message.length == 0) {
                continue;
            }
            byte[] rest = Arrays.copyOfRange(message, 1, message.length);
            if (message[0] == KIND_DATA) {
                body.write(rest);
            } else if (message[0] == KIND_END && pending != null) {
                answer(link, pending, body.toByteArray());
                pending = null;
                body.reset();
            } else if (message[0] == KIND_PACKET) {
                HandshakePacket packet = parse(HandshakePacket.DEFAULT_INSTANCE, rest);
                BackupType type = BackupType.forNumber(packet.type);
                log(String.valueOf(type));
                switch (type == null ? BackupType.PACKET_TYPE_UNSPECIFIED : type) {
                    case HANDSHAKE:
                        link.send(handshake().toBytes());
                        break;
                    case AUTHORIZATION:
                        link.send(authorization().toBytes());
                        break;
                    case REQUEST_SUPPORTED_TYPES:
                        link.sendStream(supportedTypes().toByteArray());
                        break;
                    case REQUEST_SUMMARY:
                    case REQUEST_ITEM:
                        // The request's message follows as a stream.
                        pending = type;
                        body.reset();
                        break;
                    case ERROR:
                        log("error from target: " + (packet.error == null ? "" : packet.error.code));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void answer(Link link, BackupType request, byte[] body) throws IOException {
        if (request == BackupType.REQUEST_SUMMARY) {
            BackupItemList wanted = parse(BackupItemList.DEFAULT_INSTANCE, body);
            List<String> names = new ArrayList<>();
            for (BackupItem item : wanted.items) {
                names.add(item.name);
            }
            log("summary of " + names);
            link.sendStream(summary(names).toByteArray());
            return;
        }
        BackupSnapshot2 snapshot = parse(BackupSnapshot2.DEFAULT_INSTANCE, body);
        String key = snapshot.record == null ? "" : snapshot.record.key;
        File file = files.get(key);
        log("item " + key);
        if (data.containsKey(key)) {
            byte[] bytes = data.get(key);
            if (breaking.contains(key)) {
                byte[] half = new byte[bytes.length / 2 + 1];
                half[0] = KIND_DATA;
                System.arraycopy(bytes, 0, half, 1, half.length - 1);
                link.send(half);
                link.send(new byte[] {KIND_END, 1});
            } else {
                link.sendStream(bytes);
            }
            return;
        }
        if (file == null) {
            link.send(new byte[] {KIND_END, 1});
            return;
        }
        link.sendStream(Files.readAllBytes(file.toPath()));
    }

    private HandshakePacket handshake() {
        ProtoBuilder session = (ProtoBuilder) RestoreSession2.DEFAULT_INSTANCE.newBuilder(5);
        RestoreSession2 hello = (RestoreSession2) session.message;
        hello.magic = HANDSHAKE_MAGIC;
        hello.majorVersion = majorVersion;
        hello.minorVersion = MINOR_VERSION;
        hello.gmsCoreVersion = gmsCoreVersion;
        hello.deviceModel = deviceModel;
        hello.wifiHeaderVersion = MINOR_VERSION;
        // Media directories are left out of the summary here, as the target expects of a source.
        hello.finished = true;
        hello.bitField |= 0x1 | 0x2 | 0x4 | 0x8 | 0x2000;
        ProtoBuilder builder = BaseTransport.newPacket(BackupType.HANDSHAKE);
        HandshakePacket packet = (HandshakePacket) builder.message;
        packet.handshake = (RestoreSession2) session.build();
        packet.bitField |= 2;
        return (HandshakePacket) builder.build();
    }

    private HandshakePacket authorization() {
        ProtoBuilder name = (ProtoBuilder) AccountName.DEFAULT_INSTANCE.newBuilder(5);
        ((AccountName) name.message).name = account;
        ProtoBuilder builder = BaseTransport.newPacket(BackupType.AUTHORIZATION);
        HandshakePacket packet = (HandshakePacket) builder.message;
        packet.authorization = (AccountName) name.build();
        packet.bitField |= 0x20;
        return (HandshakePacket) builder.build();
    }

    private BackupItemList supportedTypes() {
        ProtoBuilder builder = BackupItemList.DEFAULT_INSTANCE.newBuilder();
        BackupItemList list = (BackupItemList) builder.message;
        list.items = ProtoMessage.makeMutableCopy(list.items);
        for (String kind : new LinkedHashSet<>(kinds.values())) {
            list.items.add(item(kind));
        }
        return (BackupItemList) builder.build();
    }

    private BackupEntryList summary(List<String> names) {
        ProtoBuilder builder = BackupEntryList.DEFAULT_INSTANCE.newBuilder();
        ((BackupEntryList) builder.message).startTime = androidId;
        for (String kind : names) {
            ProtoBuilder entry = BackupEntry.DEFAULT_INSTANCE.newBuilder();
            ((BackupEntry) entry.message).item = item(kind);
            ((BackupEntry) entry.message).version |= 1;
            for (Map.Entry<String, File> file : files.entrySet()) {
                if (kinds.get(file.getKey()).equals(kind)) {
                    entry.addRecord(record(file.getKey(), file.getValue()));
                }
            }
            for (Map.Entry<String, byte[]> item : data.entrySet()) {
                if (kinds.get(item.getKey()).equals(kind)) {
                    ProtoBuilder record = BackupRecord.DEFAULT_INSTANCE.newBuilder();
                    record.setKey(item.getKey());
                    record.setSize(item.getValue().length);
                    if (kind.equals("contacts")) {
                        // The contacts' count by where they are kept: all on the phone itself.
                        ProtoBuilder local = (ProtoBuilder) DeviceInfo4.DEFAULT_INSTANCE.newBuilder(5);
                        ((DeviceInfo4) local.message).deviceId = "local";
                        ((DeviceInfo4) local.message).timestamp = contactCount;
                        ProtoBuilder where = (ProtoBuilder) DeviceInfoList2.DEFAULT_INSTANCE.newBuilder(5);
                        ((edj) where).t((DeviceInfo4) local.build());
                        ((BackupRecord) record.message).payload = where.build();
                        ((BackupRecord) record.message).state = 101;
                    }
                    entry.addRecord((BackupRecord) record.build());
                }
            }
            builder.addEntries((BackupEntry) entry.build());
        }
        // The list holds all that the phone has.
        ((BackupEntryList) builder.message).complete = true;
        return (BackupEntryList) builder.build();
    }

    private static BackupItem item(String kind) {
        ProtoBuilder builder = BackupItem.DEFAULT_INSTANCE.newBuilder();
        ((BackupItem) builder.message).name = kind;
        ((BackupItem) builder.message).bitField0 |= 1;
        return (BackupItem) builder.build();
    }

    /** A file's record: its place on the target's storage is its path, and its time the file's. */
    static BackupRecord record(String path, File file) {
        ProtoBuilder state = SyncState.DEFAULT_INSTANCE.newBuilder();
        SyncState sync = (SyncState) state.message;
        sync.token = path;
        sync.lastSyncTime = file.lastModified();
        sync.bitField0 |= 1 | 2;
        ProtoBuilder builder = BackupRecord.DEFAULT_INSTANCE.newBuilder();
        builder.setKey(path);
        builder.setSize(file.length());
        builder.setTimestamp(file.lastModified());
        builder.setSyncState((SyncState) state.build());
        return (BackupRecord) builder.build();
    }

    private static <T extends ProtoMessage> T parse(T defaultInstance, byte[] bytes) throws IOException {
        try {
            return ProtoMessage.parseFrom(defaultInstance, bytes);
        } catch (Exception e) {
            throw new IOException("Unparseable message from the target", e);
        }
    }

    private static void log(String line) {
        System.out.println("old phone: " + line);
    }

    /** The phone's end of the link: framing, with the Wi-Fi header once the target uses it. */
    private static final class Link {
        private final DataOutputStream out;
        private boolean header;

        Link(DataOutputStream out) {
            this.out = out;
        }

        byte[] read(DataInputStream in) throws IOException {
            int length = in.readInt();
            if (length == HEADER_MAGIC) {
                header = true;
                in.readInt();
                length = in.readInt();
            }
            byte[] message = new byte[length];
            in.readFully(message);
            return message;
        }

        synchronized void send(byte[] message) throws IOException {
            if (header) {
                out.writeInt(HEADER_MAGIC);
                out.writeInt(HEADER_VERSION);
            }
            out.writeInt(message.length);
            out.write(message);
            out.flush();
        }

        /** A whole stream: its bytes in one data message, then the end with status 0. */
        void sendStream(byte[] bytes) throws IOException {
            byte[] data = new byte[bytes.length + 1];
            data[0] = KIND_DATA;
            System.arraycopy(bytes, 0, data, 1, bytes.length);
            send(data);
            send(new byte[] {KIND_END, 0});
        }
    }
}
