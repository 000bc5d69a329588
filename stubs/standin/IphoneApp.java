// Stand-in for the iPhone's app that copies to an Android phone over Wi-Fi: the app side of the
// stand-in iPhone (IphoneStandIn). It connects to the address that the run gives it (the port that
// this app opens for the iPhone) and plays the iPhone's side of this app's device-to-device protocol,
// with this app's own message classes: the handshake, the kinds it offers (contacts and photos), the
// manifest of the chosen kinds and each item. What it sends comes from the phone's files: the
// address book's people and the camera roll.
package standin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import unnamed.AccountSnapshot;
import unnamed.AccountTypeRecord;
import unnamed.BackupConfig;
import unnamed.BackupData;
import unnamed.BackupEntry;
import unnamed.BackupEntryList;
import unnamed.BackupItem;
import unnamed.BackupItemList;
import unnamed.BackupRecord;
import unnamed.BackupSnapshot2;
import unnamed.BackupType;
import unnamed.BaseTransport;
import unnamed.HandshakePacket;
import unnamed.ProtoBuilder;
import unnamed.ProtoMessage;
import unnamed.RestoreSession2;

public final class IphoneApp {
  private static final int HANDSHAKE_MAGIC = -757399334;
  private static final byte KIND_PACKET = 1;
  private static final byte KIND_DATA = 2;
  private static final byte KIND_END = 3;

  private final File root;
  private final String deviceName;
  private final int version;
  /** The photos of the camera roll by their path on the phone. */
  private final Map<String, File> photos = new LinkedHashMap<>();
  private volatile Socket socket;
  private volatile long lastMessage;

  /** The app of the phone with these files; it reports this version of itself in the handshake. */
  public IphoneApp(File root, String deviceName, int version) {
    this.root = root;
    this.deviceName = deviceName;
    this.version = version;
    File dcim = new File(root, "var/mobile/Media/DCIM");
    try (var walk = Files.walk(dcim.toPath())) {
      walk.filter(Files::isRegularFile).sorted().forEach(
          p -> photos.put("DCIM/" + dcim.toPath().relativize(p).toString().replace(File.separatorChar, '/'), p.toFile()));
    } catch (IOException e) {
      // No camera roll.
    }
  }

  /** Connects to the Android phone at this address and plays a session on a thread of its own. */
  public void connect(InetSocketAddress target) throws IOException {
    Socket connected = new Socket(target.getAddress(), target.getPort());
    socket = connected;
    Thread thread = new Thread(() -> {
      try (Socket s = connected) {
        serve(new DataInputStream(s.getInputStream()), new DataOutputStream(s.getOutputStream()));
      } catch (IOException e) {
        // The Android phone closed the connection.
      }
    }, "iPhone app");
    thread.setDaemon(true);
    thread.start();
  }

  /** Whether a message came from the Android phone within the last milliseconds given. */
  public boolean talkedWithin(long millis) {
    return System.currentTimeMillis() - lastMessage < millis;
  }

  /** Leaves the network: the connection ends. */
  public void disconnect() throws IOException {
    if (socket != null) {
      socket.close();
    }
  }

  private void serve(DataInputStream in, DataOutputStream out) throws IOException {
    BackupType pending = null;
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    while (true) {
      byte[] message = new byte[in.readInt()];
      in.readFully(message);
      lastMessage = System.currentTimeMillis();
      byte[] rest = message.length == 0 ? message : Arrays.copyOfRange(message, 1, message.length);
      if (message.length == 0) {
        continue;
      } else if (message[0] == KIND_DATA) {
        body.write(rest);
      } else if (message[0] == KIND_END && pending != null) {
        answer(out, pending, body.toByteArray());
        pending = null;
        body.reset();
      } else if (message[0] == KIND_PACKET) {
        BackupType type = BackupType.forNumber(parse(HandshakePacket.DEFAULT_INSTANCE, rest).type);
        if (type == BackupType.HANDSHAKE) {
          send(out, handshake().toBytes());
        } else if (type == BackupType.REQUEST_SUPPORTED_TYPES) {
          sendStream(out, kinds().toByteArray());
        } else if (type == BackupType.REQUEST_SUMMARY || type == BackupType.REQUEST_ITEM) {
          // The request's message follows as a stream.
          pending = type;
          body.reset();
        }
      }
    }
  }

  private void answer(DataOutputStream out, BackupType request, byte[] body) throws IOException {
    if (request == BackupType.REQUEST_SUMMARY) {
      BackupItemList wanted = parse(BackupItemList.DEFAULT_INSTANCE, body);
      ProtoBuilder manifest = BackupEntryList.DEFAULT_INSTANCE.newBuilder();
      for (BackupItem item : wanted.items) {
        ProtoBuilder entry = BackupEntry.DEFAULT_INSTANCE.newBuilder();
        ((BackupEntry) entry.message).item = item;
        ((BackupEntry) entry.message).version |= 1;
        if (item.type == BackupConfig.CONTACTS.getNumber()) {
          entry.addRecord(record("contacts", contacts().toByteArray().length));
        } else if (item.type == BackupConfig.PHOTOS.getNumber()) {
          for (Map.Entry<String, File> photo : photos.entrySet()) {
            entry.addRecord(OldAndroidPhone.record(photo.getKey(), photo.getValue()));
          }
        }
        manifest.addEntries((BackupEntry) entry.build());
      }
      sendStream(out, ((ProtoMessage) manifest.build()).toByteArray());
      return;
    }
    BackupSnapshot2 wanted = parse(BackupSnapshot2.DEFAULT_INSTANCE, body);
    String key = wanted.record == null ? "" : wanted.record.key;
    if (key.equals("contacts")) {
      sendStream(out, contacts().toByteArray());
    } else if (photos.containsKey(key)) {
      sendStream(out, Files.readAllBytes(photos.get(key).toPath()));
    } else {
      send(out, new byte[] {KIND_END, 1});
    }
  }

  private HandshakePacket handshake() {
    ProtoBuilder session = (ProtoBuilder) RestoreSession2.DEFAULT_INSTANCE.newBuilder(5);
    RestoreSession2 hello = (RestoreSession2) session.message;
    hello.magic = HANDSHAKE_MAGIC;
    hello.majorVersion = 1;
    hello.minorVersion = 5;
    hello.gmsCoreVersion = version;
    hello.deviceModel = deviceName;
    hello.finished = true;
    hello.bitField |= 0x1 | 0x2 | 0x4 | 0x8;
    ProtoBuilder builder = BaseTransport.newPacket(BackupType.HANDSHAKE);
    HandshakePacket packet = (HandshakePacket) builder.message;
    packet.handshake = (RestoreSession2) session.build();
    packet.bitField |= 2;
    return (HandshakePacket) builder.build();
  }

  /** The kinds the app offers: contacts and photos. */
  private static BackupItemList kinds() {
    ProtoBuilder builder = BackupItemList.DEFAULT_INSTANCE.newBuilder();
    BackupItemList list = (BackupItemList) builder.message;
    list.items = ProtoMessage.makeMutableCopy(list.items);
    for (BackupConfig kind : new BackupConfig[] {BackupConfig.CONTACTS, BackupConfig.PHOTOS}) {
      ProtoBuilder item = BackupItem.DEFAULT_INSTANCE.newBuilder();
      ((BackupItem) item.message).type = kind.getNumber();
      ((BackupItem) item.message).bitField0 |= 2;
      list.items.add((BackupItem) item.build());
    }
    return (BackupItemList) builder.build();
  }

  /** The people of the phone's address book, each with their phone numbers. */
  private BackupData contacts() {
    ProtoBuilder data = (ProtoBuilder) BackupData.DEFAULT_INSTANCE.newBuilder(5);
    BackupData contacts = (BackupData) data.message;
    contacts.snapshots = ProtoMessage.makeMutableCopy(contacts.snapshots);
    File addressBook = new File(root, "var/mobile/Library/AddressBook/AddressBook.sqlitedb");
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(addressBook.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor people = db.rawQuery("SELECT ROWID, first, last FROM ABPerson ORDER BY ROWID", null)) {
      while (people.moveToNext()) {
        ProtoBuilder person = (ProtoBuilder) AccountSnapshot.DEFAULT_INSTANCE.newBuilder(5);
        AccountSnapshot snapshot = (AccountSnapshot) person.message;
        snapshot.displayName = people.getString(1) + " " + people.getString(2);
        snapshot.phones = ProtoMessage.makeMutableCopy(snapshot.phones);
        try (Cursor numbers = db.rawQuery("SELECT value FROM ABMultiValue WHERE record_id = ? AND property = 3",
            new String[] {people.getString(0)})) {
          while (numbers.moveToNext()) {
            ProtoBuilder phone = (ProtoBuilder) AccountTypeRecord.DEFAULT_INSTANCE.newBuilder(5);
            ((AccountTypeRecord) phone.message).number = numbers.getString(0);
            snapshot.phones.add((AccountTypeRecord) phone.build());
          }
        }
        contacts.snapshots.add((AccountSnapshot) person.build());
      }
    }
    return (BackupData) data.build();
  }

  private static BackupRecord record(String key, long size) {
    ProtoBuilder builder = BackupRecord.DEFAULT_INSTANCE.newBuilder();
    builder.setKey(key);
    builder.setSize(size);
    return (BackupRecord) builder.build();
  }

  /** A whole stream: its bytes in one data message, then its end with status 0. */
  private static void sendStream(DataOutputStream out, byte[] bytes) throws IOException {
    byte[] data = new byte[bytes.length + 1];
    data[0] = KIND_DATA;
    System.arraycopy(bytes, 0, data, 1, bytes.length);
    send(out, data);
    send(out, new byte[] {KIND_END, 0});
  }

  /** One message: its length, then its bytes, whose first is its kind. */
  private static void send(DataOutputStream out, byte[] message) throws IOException {
    out.writeInt(message.length);
    out.write(message);
    out.flush();
  }

  private static <T extends ProtoMessage> T parse(T defaultInstance, byte[] bytes) throws IOException {
    try {
      return ProtoMessage.parseFrom(defaultInstance, bytes);
    } catch (Exception e) {
      throw new IOException("Unparseable message from the Android phone", e);
    }
  }
}
