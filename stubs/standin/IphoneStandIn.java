// Stand-in for an iPhone, the source device of the iPhone copy (a device, not rebuilt here). It
// speaks what this app's iPhone code speaks over the cable (or, for the app's end-to-end entry, a
// socket on this machine): usbmux with its own TCP, lockdown
// (pairing, sessions under TLS with the certificate that the pairing gave it, services),
// mobilebackup2 over DeviceLink and AFC. It serves a folder that the run gives it, laid out as the
// phone's own files (var/mobile/Library/..., var/mobile/Media/...): a backup pass uploads the files
// outside var/mobile/Media, AFC serves var/mobile/Media. Its keys and identifiers are made when it
// starts; what it answers comes from its folder, its values and what the app sent.
package standin;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class IphoneStandIn {
  private static final int LOCKDOWN_PORT = 62078;
  private static final int SYN = 0x02;
  private static final int RST = 0x04;
  private static final int ACK = 0x10;
  private static final int SEGMENT = 65536;
  private static final char[] KEY_PASSWORD = "stand-in".toCharArray();

  /** The phone's files, laid out from its root. */
  public final File root;
  /** The phone's identifier; its USB serial number. */
  public final String udid;
  private final KeyPair keys;
  /** Lockdown's values: those of no domain at the top, each domain as a dictionary. */
  private final NSDictionary values = new NSDictionary();
  /** The device certificate that each paired host made, by host id. */
  private final Map<String, Certificate> pairings = new ConcurrentHashMap<>();
  private final Map<Integer, String> services = new ConcurrentHashMap<>();
  private final Map<Short, Connection> connections = new ConcurrentHashMap<>();
  private final Object trustLock = new Object();
  private boolean trusted;
  private int nextServicePort = 49152;
  private OutputStream cable;
  private short received = -1;
  private short sent;
  /** When the app last opened, closed or carried data on a connection, or the phone answered. */
  private volatile long lastTalk;
  /** What the phone's user does when the host next reads a file from it, once. */
  private volatile Runnable beforeNextRead;
  /** The phone asks its user whether to trust the host, and waits for the answer. */
  private volatile boolean askingUser;

  public IphoneStandIn(File root, String deviceName, String productType, String productVersion)
      throws Exception {
    this.root = root;
    SecureRandom random = new SecureRandom();
    udid = String.format("%040x", new BigInteger(160, random));
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    keys = generator.generateKeyPair();
    values.put("DeviceName", deviceName);
    values.put("ProductType", productType);
    values.put("ProductVersion", productVersion);
    values.put("UniqueDeviceID", udid);
    values.put("SerialNumber", udid.substring(0, 12).toUpperCase());
    values.put("PasswordProtected", false);
    values.put("WiFiAddress", String.format("02:%02x:%02x:%02x:%02x:%02x", random.nextInt(256),
        random.nextInt(256), random.nextInt(256), random.nextInt(256), random.nextInt(256)));
    values.put("DevicePublicKey", new NSData(pem("RSA PUBLIC KEY", pkcs1((RSAPublicKey) keys.getPublic()))));
    NSDictionary backup = new NSDictionary();
    backup.put("WillEncrypt", false);
    values.put("com.apple.mobile.backup", backup);
    services.put(LOCKDOWN_PORT, "lockdown");
  }

  /** The phone's user answers "Trust" on the phone's pairing question. */
  public void trust() {
    synchronized (trustLock) {
      trusted = true;
      askingUser = false;
      trustLock.notifyAll();
    }
  }

  /** Has the phone's user do this when the host next reads a file from the phone. */
  public void beforeNextFileRead(Runnable action) {
    beforeNextRead = action;
  }

  /** Talks usbmux over the cable until its input ends; runs on a thread of its own. */
  public void serve(InputStream in, OutputStream out) {
    cable = out;
    start("usbmux", () -> mux(new DataInputStream(in)));
  }

  /**
   * Talks usbmux, as over the cable, with each connection to this port on the loopback address (0: a
   * new one), for the app's end-to-end entry; returns the port at once.
   */
  public int listen(int port) throws IOException {
    ServerSocket server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
    start("listener", () -> {
      while (true) {
        Socket socket = server.accept();
        serve(socket.getInputStream(), socket.getOutputStream());
      }
    });
    return server.getLocalPort();
  }

  private static void start(String name, Task task) {
    Thread thread = new Thread(() -> {
      try {
        task.run();
      } catch (EOFException e) {
        // The other side went away.
      } catch (Exception e) {
        System.out.println("stand-in iPhone: " + name + " ended: " + e);
      }
    }, "iPhone " + name);
    thread.setDaemon(true);
    thread.start();
  }

  private interface Task {
    void run() throws Exception;
  }

  // usbmux: an 8-byte header for the version exchange, then 16-byte headers; protocol 6 is TCP.

  private void mux(DataInputStream in) throws IOException {
    int protocol = in.readInt();
    byte[] request = new byte[in.readInt() - 8];
    in.readFully(request);
    if (protocol != 0) {
      throw new IOException("expected the usbmux version request, got protocol " + protocol);
    }
    synchronized (this) {
      DataOutputStream out = new DataOutputStream(cable);
      out.writeInt(0);
      out.writeInt(20);
      out.writeInt(ByteBuffer.wrap(request).getInt());
      out.writeInt(0);
      out.writeInt(0);
      out.flush();
    }
    while (true) {
      protocol = in.readInt();
      int length = in.readInt();
      in.readInt();
      in.readShort();
      received = in.readShort();
      byte[] payload = new byte[length - 16];
      in.readFully(payload);
      if (protocol == 6) {
        tcp(ByteBuffer.wrap(payload));
      }
    }
  }

  /**
   * Whether the app and the phone talk: a connection is open, or one was used within the last
   * milliseconds given. The phone waiting for its user's answer does not count.
   */
  public boolean talkedWithin(long millis) {
    return !askingUser && (!connections.isEmpty() || System.currentTimeMillis() - lastTalk < millis);
  }

  private void tcp(ByteBuffer packet) throws IOException {
    if (packet.limit() > 20 || (packet.get(13) & (SYN | RST)) != 0) {
      lastTalk = System.currentTimeMillis();
    }
    short from = packet.getShort();
    short to = packet.getShort();
    int sequence = packet.getInt();
    // The app's acknowledgement number is skipped and never used, so the phone's data goes out
    // without waiting. A phone holds its sending back to the window the app announces in its
    // acknowledgements.
    packet.getInt();
    packet.get();
    int flags = packet.get();
    packet.position(20);
    Connection connection = connections.get(from);
    if ((flags & SYN) != 0 && connection != null && connection.port == to) {
      // The app repeats its SYN until it hears the answer; the connection is open already.
      return;
    } else if ((flags & SYN) != 0) {
      String service = services.get(to & 0xFFFF);
      Connection opened = new Connection(from, to, sequence + 1);
      if (service == null) {
        send(opened, RST | ACK, null, 0, 0);
        return;
      }
      connections.put(from, opened);
      send(opened, SYN | ACK, null, 0, 0);
      opened.sequence++;
      start(service, () -> {
        try {
          serve(service, opened);
        } finally {
          connections.remove(from, opened);
        }
      });
    } else if (connection != null && (flags & RST) != 0) {
      connections.remove(from);
      connection.incoming.close();
    } else if (connection != null && packet.hasRemaining()) {
      connection.acknowledged = sequence + packet.remaining();
      byte[] data = new byte[packet.remaining()];
      packet.get(data);
      connection.incoming.write(data, 0, data.length);
    }
  }

  private synchronized void send(Connection connection, int flags, byte[] data, int offset, int length)
      throws IOException {
    DataOutputStream out = new DataOutputStream(cable);
    out.writeInt(6);
    out.writeInt(36 + length);
    out.writeInt(0xFEEDFACE);
    out.writeShort(sent++);
    out.writeShort(received);
    out.writeShort(connection.port);
    out.writeShort(connection.peer);
    out.writeInt(connection.sequence);
    out.writeInt(connection.acknowledged);
    out.writeByte(0x50);
    out.writeByte(flags);
    out.writeShort(0x8000);
    out.writeInt(0);
    if (length > 0) {
      out.write(data, offset, length);
      connection.sequence += length;
      lastTalk = System.currentTimeMillis();
    }
    out.flush();
  }

  /** One TCP connection from the app to a port of the phone. */
  private final class Connection {
    final short peer;
    final short port;
    int sequence;
    int acknowledged;
    final Pipe incoming = new Pipe();
    final OutputStream outgoing = new OutputStream() {
      @Override
      public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
      }

      @Override
      public void write(byte[] b, int off, int len) throws IOException {
        for (int done = 0; done < len; done += SEGMENT) {
          send(Connection.this, ACK, b, off + done, Math.min(SEGMENT, len - done));
        }
      }
    };

    Connection(short peer, short port, int acknowledged) {
      this.peer = peer;
      this.port = port;
      this.acknowledged = acknowledged;
    }
  }

  private void serve(String service, Connection connection) throws Exception {
    DataInputStream in = new DataInputStream(connection.incoming.source);
    DataOutputStream out = new DataOutputStream(new BufferedOutputStream(connection.outgoing, SEGMENT));
    switch (service) {
      case "lockdown" -> lockdown(in, out);
      case "com.apple.mobilebackup2" -> backup(in, out);
      case "com.apple.afc" -> afc(in, out);
      default -> throw new IOException("no such service " + service);
    }
  }

  // lockdown: XML property lists, each after its length.

  private void lockdown(DataInputStream in, DataOutputStream out) throws Exception {
    while (true) {
      NSDictionary request = (NSDictionary) readPlist(in);
      if (request == null) {
        return;
      }
      String name = string(request, "Request");
      String key = string(request, "Key");
      String domain = string(request, "Domain");
      NSDictionary reply = new NSDictionary();
      reply.put("Request", name);
      Certificate sessionCertificate = null;
      switch (name) {
        case "QueryType" -> reply.put("Type", "com.apple.mobile.lockdown");
        case "GetValue", "SetValue" -> {
          NSDictionary scope = domain == null ? values : (NSDictionary) values.get(domain);
          if (domain != null) {
            reply.put("Domain", domain);
          }
          if (key != null) {
            reply.put("Key", key);
          }
          if (name.equals("SetValue")) {
            scope.put(key, request.get("Value"));
          }
          NSObject value = key == null ? scope : scope == null ? null : scope.get(key);
          if (value == null) {
            reply.put("Error", "MissingValue");
          } else {
            reply.put("Value", value);
          }
        }
        case "Pair" -> pair((NSDictionary) request.get("PairRecord"), reply);
        case "ValidatePair" -> {
          if (!pairings.containsKey(string((NSDictionary) request.get("PairRecord"), "HostID"))) {
            reply.put("Error", "InvalidHostID");
          }
        }
        case "StartSession" -> {
          sessionCertificate = pairings.get(String.valueOf(string(request, "HostID")));
          if (sessionCertificate == null) {
            reply.put("Error", "InvalidHostID");
          } else {
            reply.put("SessionID", UUID.randomUUID().toString().toUpperCase());
            reply.put("EnableSessionSSL", true);
          }
        }
        case "StartService" -> {
          String service = string(request, "Service");
          reply.put("Service", service);
          reply.put("Port", openService(service));
        }
        case "StopSession" -> { }
        default -> reply.put("Error", "InvalidRequest");
      }
      writePlist(out, reply.toXMLPropertyList().getBytes(StandardCharsets.UTF_8));
      if (sessionCertificate != null) {
        // The session goes on under TLS, with the certificate of this host's pairing.
        SSLSocket tls = secure(in, out, sessionCertificate);
        in = new DataInputStream(tls.getInputStream());
        out = new DataOutputStream(new BufferedOutputStream(tls.getOutputStream(), SEGMENT));
      }
    }
  }

  private void pair(NSDictionary record, NSDictionary reply) throws Exception {
    synchronized (trustLock) {
      if (!trusted) {
        // The question stays on the phone's screen for a while before the host hears again.
        askingUser = true;
        trustLock.wait(1000);
      }
      if (!trusted) {
        reply.put("Error", "PairingDialogResponsePending");
        return;
      }
    }
    String pem = new String(((NSData) record.get("DeviceCertificate")).bytes(), StandardCharsets.US_ASCII);
    pairings.put(string(record, "HostID"), CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII))));
    byte[] escrowBag = new byte[32];
    new SecureRandom().nextBytes(escrowBag);
    reply.put("EscrowBag", new NSData(escrowBag));
  }

  private synchronized int openService(String service) {
    int port = nextServicePort++;
    services.put(port, service);
    return port;
  }

  /**
   * Runs TLS as the server over the connection's streams: they are bridged to one end of a local
   * socket pair, and the other end carries the TLS socket.
   */
  private SSLSocket secure(InputStream in, OutputStream out, Certificate certificate) throws Exception {
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null);
    store.setKeyEntry("device", keys.getPrivate(), KEY_PASSWORD, new Certificate[] {certificate});
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(store, KEY_PASSWORD);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keyManagers.getKeyManagers(), null, null);
    Socket plain;
    Socket inner;
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      plain = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
      inner = server.accept();
    }
    start("tls in", () -> copy(in, plain.getOutputStream(), plain));
    start("tls out", () -> copy(plain.getInputStream(), out, plain));
    SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(inner, null, inner.getPort(), true);
    tls.setUseClientMode(false);
    tls.startHandshake();
    return tls;
  }

  private static void copy(InputStream in, OutputStream out, Socket closedAtEnd) throws IOException {
    try {
      byte[] buffer = new byte[SEGMENT];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
        out.flush();
      }
    } catch (IOException e) {
      // One side closed the bridge, which closes the other.
    } finally {
      closedAtEnd.close();
    }
  }

  // mobilebackup2 over DeviceLink: binary property lists, each after its length.

  private void backup(DataInputStream in, DataOutputStream out) throws Exception {
    sendMessage(out, "DLMessageVersionExchange", 300, 0);
    NSArray versions = (NSArray) readPlist(in);
    if (!"DLVersionsOk".equals(versions.objectAtIndex(1).toJavaObject())) {
      throw new IOException("versions refused: " + versions.toXMLPropertyList());
    }
    sendMessage(out, "DLMessageDeviceReady");
    NSDictionary hello = (NSDictionary) ((NSArray) readPlist(in)).objectAtIndex(1);
    NSArray offered = (NSArray) hello.get("SupportedProtocolVersions");
    NSDictionary response = new NSDictionary();
    response.put("MessageName", "Response");
    response.put("ErrorCode", 0);
    response.put("ProtocolVersion", offered.objectAtIndex(offered.count() - 1));
    sendMessage(out, "DLMessageProcessMessage", response);
    NSDictionary request = (NSDictionary) ((NSArray) readPlist(in)).objectAtIndex(1);
    if (!"Backup".equals(string(request, "MessageName"))) {
      throw new IOException("expected a backup request: " + request.toXMLPropertyList());
    }
    String target = string(request, "TargetIdentifier");

    // The status of the host's last backup of this phone, which a full backup does not need.
    NSArray wanted = new NSArray(1);
    wanted.setValue(0, target + "/Status.plist");
    sendMessage(out, "DLMessageDownloadFiles", wanted, 0.0, "___EmptyParameterString___");
    for (int length; (length = in.readInt()) > 0; ) {
      in.readFully(new byte[length]);
      skipFileBlocks(in);
    }
    readPlist(in);

    List<File> files = new ArrayList<>();
    listFiles(root, files);
    long total = 0;
    for (File file : files) {
      total += file.length();
    }
    long done = 0;
    for (File file : files) {
      String path = "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
      done += file.length();
      sendMessage(out, "DLMessageUploadFiles", new NSDictionary(),
          total == 0 ? 100.0 : 100.0 * done / total, "___EmptyParameterString___");
      writeString(out, path);
      writeString(out, target + "/" + backupName(path));
      byte[] content = java.nio.file.Files.readAllBytes(file.toPath());
      for (int offset = 0; offset < content.length; offset += SEGMENT) {
        int length = Math.min(SEGMENT, content.length - offset);
        out.writeInt(length + 1);
        out.writeByte(12);
        out.write(content, offset, length);
      }
      out.writeInt(1);
      out.writeByte(0);
      out.writeInt(0);
      out.flush();
      if (readPlist(in) == null) {
        return;
      }
    }
    NSDictionary result = new NSDictionary();
    result.put("MessageName", "Response");
    result.put("ErrorCode", 0);
    sendMessage(out, "DLMessageProcessMessage", result);
    readPlist(in);
  }

  /** The files of the backup: all of the phone's but its media, which AFC serves. */
  private void listFiles(File dir, List<File> files) {
    File[] children = dir.listFiles();
    if (children == null || dir.equals(new File(root, "var/mobile/Media"))) {
      return;
    }
    java.util.Arrays.sort(children);
    for (File child : children) {
      if (child.isDirectory()) {
        listFiles(child, files);
      } else {
        files.add(child);
      }
    }
  }

  private static String backupName(String path) throws Exception {
    byte[] digest = MessageDigest.getInstance("SHA-1").digest(path.getBytes(StandardCharsets.UTF_8));
    String hex = String.format("%040x", new BigInteger(1, digest));
    return hex.substring(0, 2) + "/" + hex;
  }

  /** Reads one file that the host sends: blocks of data (12) until success (0) or an error. */
  private static void skipFileBlocks(DataInputStream in) throws IOException {
    while (true) {
      int length = in.readInt();
      int code = in.readUnsignedByte();
      in.readFully(new byte[length - 1]);
      if (code != 12) {
        return;
      }
    }
  }

  private static void writeString(DataOutputStream out, String value) throws IOException {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    out.writeInt(bytes.length);
    out.write(bytes);
  }

  private static void sendMessage(DataOutputStream out, Object... items) throws IOException {
    NSArray message = new NSArray(items.length);
    for (int i = 0; i < items.length; i++) {
      message.setValue(i, items[i]);
    }
    writePlist(out, BinaryPropertyListWriter.writeToArray(message));
  }

  // AFC: a 40-byte little-endian header (magic, lengths, id, operation), then the operation's data.

  private void afc(DataInputStream in, DataOutputStream out) throws IOException {
    File media = new File(root, "var/mobile/Media");
    Map<Long, RandomAccessFile> open = new ConcurrentHashMap<>();
    long nextHandle = 1;
    try {
      while (true) {
        byte[] header = new byte[40];
        in.readFully(header);
        ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        fields.position(24);
        long id = fields.getLong();
        long operation = fields.getLong();
        byte[] data = new byte[(int) (fields.getLong(8) - 40)];
        in.readFully(data);
        ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        switch ((int) operation) {
          case 10 -> {
            File file = resolve(media, cString(data, 0));
            if (!file.exists()) {
              afcStatus(out, id, 8);
            } else {
              afcReply(out, id, 2, strings("st_size", Long.toString(file.length()), "st_ifmt",
                  file.isDirectory() ? "S_IFDIR" : "S_IFREG", "st_mtime", file.lastModified() + "000000"));
            }
          }
          case 3 -> {
            File dir = resolve(media, cString(data, 0));
            String[] names = dir.list();
            if (names == null) {
              afcStatus(out, id, 8);
            } else {
              List<String> all = new ArrayList<>(List.of(".", ".."));
              all.addAll(List.of(names));
              afcReply(out, id, 2, strings(all.toArray(new String[0])));
            }
          }
          case 13 -> {
            // The open mode in the first 8 bytes is ignored, and the file is always opened for
            // reading only. A phone follows the mode it is asked for, including the write modes.
            File file = resolve(media, cString(data, 8));
            if (!file.isFile()) {
              afcStatus(out, id, 8);
            } else {
              long handle = nextHandle++;
              open.put(handle, new RandomAccessFile(file, "r"));
              afcReply(out, id, 14, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(handle).array());
            }
          }
          case 15 -> {
            Runnable action = beforeNextRead;
            beforeNextRead = null;
            if (action != null) {
              action.run();
            }
            RandomAccessFile file = open.get(request.getLong());
            if (file == null) {
              afcStatus(out, id, 9);
            } else {
              byte[] chunk = new byte[(int) Math.min(request.getLong(), file.length() - file.getFilePointer())];
              file.readFully(chunk);
              afcReply(out, id, 2, chunk);
            }
          }
          case 20 -> {
            RandomAccessFile file = open.remove(request.getLong());
            if (file != null) {
              file.close();
            }
            afcStatus(out, id, file == null ? 9 : 0);
          }
          // Only stat, directory listing, open, read and close are answered. Every other AFC
          // operation, such as write or seek, gets only a status reply here, where a phone carries
          // it out.
          default -> afcStatus(out, id, 3);
        }
      }
    } finally {
      for (RandomAccessFile file : open.values()) {
        file.close();
      }
    }
  }

  private static File resolve(File media, String path) throws IOException {
    File file = new File(media, path);
    if (!file.getCanonicalPath().startsWith(media.getCanonicalPath())) {
      throw new IOException("path outside the media folder: " + path);
    }
    return file;
  }

  private static String cString(byte[] data, int offset) {
    int end = offset;
    while (end < data.length && data[end] != 0) {
      end++;
    }
    return new String(data, offset, end - offset, StandardCharsets.UTF_8);
  }

  private static byte[] strings(String... parts) {
    return (String.join("\0", parts) + "\0").getBytes(StandardCharsets.UTF_8);
  }

  private static void afcStatus(DataOutputStream out, long id, long status) throws IOException {
    afcReply(out, id, 1, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(status).array());
  }

  private static void afcReply(DataOutputStream out, long id, long operation, byte[] data) throws IOException {
    ByteBuffer header = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
    header.put("CFA6LPAA".getBytes(StandardCharsets.US_ASCII));
    header.putLong(40L + data.length).putLong(40L + data.length).putLong(id).putLong(operation);
    out.write(header.array());
    out.write(data);
    out.flush();
  }

  // Framing shared by lockdown and DeviceLink.

  /** The next property list after its length, or null when the host closed the connection. */
  private static NSObject readPlist(DataInputStream in) throws Exception {
    int length;
    try {
      length = in.readInt();
    } catch (IOException e) {
      // The host closed the connection; under TLS that may come without TLS's own closing.
      return null;
    }
    byte[] bytes = new byte[length];
    in.readFully(bytes);
    int end = length;
    while (end > 0 && bytes[end - 1] == 0) {
      end--;
    }
    return PropertyListParser.parse(java.util.Arrays.copyOf(bytes, end));
  }

  private static void writePlist(DataOutputStream out, byte[] bytes) throws IOException {
    out.writeInt(bytes.length);
    out.write(bytes);
    out.flush();
  }

  private static String string(NSDictionary dict, String key) {
    NSObject value = dict.get(key);
    return value instanceof NSString ? value.toString() : null;
  }

  /** PKCS#1 RSAPublicKey: the modulus and the exponent. */
  private static byte[] pkcs1(RSAPublicKey key) {
    return der(0x30, der(0x02, key.getModulus().toByteArray()), der(0x02, key.getPublicExponent().toByteArray()));
  }

  private static byte[] der(int tag, byte[]... parts) {
    int length = 0;
    for (byte[] part : parts) {
      length += part.length;
    }
    ByteBuffer out = ByteBuffer.allocate(length + 6).put((byte) tag);
    if (length < 0x80) {
      out.put((byte) length);
    } else if (length < 0x100) {
      out.put((byte) 0x81).put((byte) length);
    } else {
      out.put((byte) 0x82).putShort((short) length);
    }
    for (byte[] part : parts) {
      out.put(part);
    }
    return java.util.Arrays.copyOf(out.array(), out.position());
  }

  private static byte[] pem(String type, byte[] der) {
    return ("-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
        + "\n-----END " + type + "-----\n").getBytes(StandardCharsets.US_ASCII);
  }

  /** A blocking byte pipe between threads that own neither end. */
  public static final class Pipe {
    private final java.util.ArrayDeque<byte[]> chunks = new java.util.ArrayDeque<>();
    private int offset;
    private boolean closed;

    public final InputStream source = new InputStream() {
      @Override
      public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
      }

      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        try {
          return take(b, off, len, Long.MAX_VALUE);
        } catch (InterruptedException e) {
          throw new java.io.InterruptedIOException();
        }
      }
    };

    public final OutputStream sink = new OutputStream() {
      @Override
      public void write(int b) {
        Pipe.this.write(new byte[] {(byte) b}, 0, 1);
      }

      @Override
      public void write(byte[] b, int off, int len) {
        Pipe.this.write(b, off, len);
      }

      @Override
      public void close() {
        Pipe.this.close();
      }
    };

    public synchronized void write(byte[] b, int off, int len) {
      if (!closed && len > 0) {
        chunks.add(java.util.Arrays.copyOfRange(b, off, off + len));
        notifyAll();
      }
    }

    public synchronized void close() {
      closed = true;
      notifyAll();
    }

    public synchronized boolean isClosed() {
      return closed;
    }

    /**
     * Takes up to len bytes, waiting at most timeoutMs for the first: the count, 0 when none came
     * in time, or -1 once the pipe is closed and empty.
     */
    public synchronized int take(byte[] b, int off, int len, long timeoutMs) throws InterruptedException {
      long end = System.currentTimeMillis() + Math.min(timeoutMs, Long.MAX_VALUE / 2);
      while (chunks.isEmpty() && !closed) {
        long left = end - System.currentTimeMillis();
        if (left <= 0) {
          return 0;
        }
        wait(left);
      }
      if (chunks.isEmpty()) {
        return -1;
      }
      byte[] chunk = chunks.peek();
      int count = Math.min(len, chunk.length - offset);
      System.arraycopy(chunk, offset, b, off, count);
      offset += count;
      if (offset == chunk.length) {
        chunks.poll();
        offset = 0;
      }
      return count;
    }
  }
}
