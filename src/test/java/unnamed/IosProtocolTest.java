/*
 * Tests the host side of the phone protocols at byte level. It covers the plist parser and writers
 * on XML and binary input, PairingStateMachine's lockdown frames, MuxClient's usbmux framing, a
 * TcpClient connection carried in mux packets, and AfcHelper's little-endian headers.
 * CannedTransport replays bytes queued with reply and records every send. Tests therefore queue
 * the device's replies first, then check exactly what the client wrote. The header, fromDevice,
 * deviceSays, frame and segments helpers build or read those bytes at fixed offsets. longs
 * compares numbers of mixed width as longs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.PropertyListParser;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;

/** Property lists, usbmux and TCP framing, AFC headers, pairing steps. */
@RunWith(RobolectricTestRunner.class)
public class IosProtocolTest {
  /**
   * One dictionary holds every plist value kind: a non-ASCII string, an integer above 16 bits, a
   * negative integer, a real, a boolean, base64 data, a date and an array with a nested
   * dictionary.
   */
  private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
      + "<plist version=\"1.0\"><dict>"
      + "<key>Request</key><string>GetValue</string>"
      + "<key>Name</key><string>Zoë's iPhone</string>"
      + "<key>Count</key><integer>70000</integer>"
      + "<key>Offset</key><integer>-5</integer>"
      + "<key>Ratio</key><real>0.5</real>"
      + "<key>Locked</key><true/>"
      + "<key>Key</key><data>AAEC/w==</data>"
      + "<key>Seen</key><date>2020-01-02T03:04:05Z</date>"
      + "<key>List</key><array><string>a</string><integer>1</integer><false/><dict><key>a</key><string>a</string></dict></array>"
      + "</dict></plist>";

  /** A usbmux transport that hands out canned device bytes and keeps what was sent. */
  private static final class CannedTransport implements Transport {
    /**
     * Device bytes queued by reply. 64 KiB covers every test here.
     */
    final ByteBuffer wire = ByteBuffer.allocate(1 << 16);
    /**
     * A separate read cursor. reply appends at wire's position, while read uses absolute gets from
     * readPosition, so queuing and reading do not move each other.
     */
    int readPosition;
    /**
     * The list is synchronized, and segments locks it while copying, so a send made while it reads
     * does not break the copy.
     */
    final List<byte[]> sent = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * flip ends the caller's building, so exactly the bytes put so far are appended. The buffer
     * passed in must not have been flipped already.
     */
    void reply(ByteBuffer bytes) {
      wire.put(bytes.flip());
    }

    @Override
    public void send(ByteBuffer buffer) {
      byte[] bytes = new byte[buffer.remaining()];
      buffer.get(bytes);
      sent.add(bytes);
    }

    /**
     * Never blocks. Reading past what was queued returns zeros, because wire's limit is its
     * capacity. Reading past 64 KiB throws.
     */
    @Override
    public ByteBuffer read(int length) {
      byte[] out = new byte[length];
      wire.get(readPosition, out);
      readPosition += length;
      return ByteBuffer.wrap(out);
    }

    @Override
    public void addListener(ConnectionListener listener) {}

    @Override
    public void shutdown() {}
  }

  @Test
  public void xmlAndBinaryPlistsParseToTheSameValues() throws Exception {
    // com.dd.plist parses the XML and writes it as binary, which gives a second encoding of the
    // same values for PlistParser.
    byte[] binary = BinaryPropertyListWriter.writeToArray(PropertyListParser.parse(XML.getBytes(StandardCharsets.UTF_8)));
    PlistDictionary fromXml = (PlistDictionary) PlistParser.parse(XML.getBytes(StandardCharsets.UTF_8));
    PlistDictionary fromBinary = (PlistDictionary) PlistParser.parse(binary);
    // Equality compares the whole tree, so every kind in XML must come out the same from both
    // forms.
    assertEquals(fromXml, fromBinary);

    assertEquals("Zoë's iPhone", PlistUtil.getString(fromBinary, "Name"));
    assertEquals(70000, PlistUtil.getInt(fromBinary, "Count"));
    // A real is held as a PlistInteger whose kind is REAL, not as a separate type.
    assertEquals(PlistInteger.REAL, ((PlistInteger) fromBinary.get("Ratio")).kind);
    assertEquals(new PlistInteger(true), fromBinary.get("Locked"));
    assertArrayEquals(new byte[] {0, 1, 2, (byte) 0xff}, ((PlistData) fromBinary.get("Key")).bytes());
    assertEquals(new Date(1577934245000L), ((PlistDate) fromBinary.get("Seen")).date);
    PlistArray list = (PlistArray) fromBinary.get("List");
    assertEquals(new PlistInteger(false), list.get(2));
    assertEquals("a", PlistUtil.getString((PlistDictionary) list.get(3), "a"));
    // Lockdown ends its XML with a NUL; a required key that is missing is the protocol's error.
    assertEquals(fromXml, PlistParser.parse((XML + "\0").getBytes(StandardCharsets.UTF_8)));
    assertEquals(2, assertThrows(LockdownException.class, () -> PlistUtil.getRequired(fromXml, "Value")).code);
    // The dict is never closed, so the XML is not well formed and the SAXException reaches the
    // caller.
    assertThrows(SAXException.class, () -> PlistParser.parse("<plist><dict><key>a</key></plist>".getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void writtenPlistsParseBack() throws Exception {
    PlistDictionary dict = (PlistDictionary) PlistParser.parse(XML.getBytes(StandardCharsets.UTF_8));
    // set takes plain Java values. 1L << 40 needs more than 32 bits in the binary form.
    dict.set("Big", 1L << 40);
    dict.set("One", 1L);
    dict.set("Yes", true);
    // 300 items need an object count of more than one byte in the binary form.
    PlistArray many = new PlistArray(300);
    for (int i = 0; i < 300; i++) {
      many.set(i, "item " + i);
    }
    dict.put("Many", many);
    assertEquals(dict, PlistParser.parse(dict.toXml().getBytes(StandardCharsets.UTF_8)));
    byte[] binary = DeviceSessionHandler.encodeBinaryPlist(dict);
    // A binary plist starts with the 8 ASCII bytes "bplist00".
    assertEquals("bplist00", new String(binary, 0, 8, StandardCharsets.US_ASCII));
    assertEquals(dict, PlistParser.parse(binary));
  }

  @Test
  public void aBinaryPlistWhoseTrailerEndsInZeroParses() throws Exception {
    // A value of 236 characters puts the offset table at 256, so the last byte is zero.
    com.dd.plist.NSDictionary reply = new com.dd.plist.NSDictionary();
    reply.put("Value", "x".repeat(236));
    byte[] binary = BinaryPropertyListWriter.writeToArray(reply);
    // Asserting the zero first makes sure the case is really exercised before the value is checked
    // whole.
    assertEquals(0, binary[binary.length - 1]);
    assertEquals("x".repeat(236), PlistUtil.getString((PlistDictionary) PlistParser.parse(binary), "Value"));
  }

  /** The plist of one length-prefixed lockdown frame a state machine hands back. */
  private static PlistDictionary frame(ByteBuffer out) throws Exception {
    // A frame has a 4-byte length at offset 36, then the plist from offset 40. The length counts
    // the closing NUL: for length L the plist fills 40 to 39 + L, and byte 39 + L is 0. The
    // buffer's position must sit just past it.
    int length = out.getInt(36);
    assertEquals(40 + length, out.position());
    assertEquals(0, out.get(39 + length));
    return (PlistDictionary) PlistParser.parse(Arrays.copyOfRange(out.array(), 40, 40 + length));
  }

  private static ByteBuffer deviceSays(String... keysAndValues) {
    // Arguments alternate key and value, so an odd count throws. The XML ends in a NUL, as
    // lockdown sends it.
    PlistDictionary reply = new PlistDictionary();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      reply.set(keysAndValues[i], keysAndValues[i + 1]);
    }
    return ByteBuffer.wrap((reply.toXml() + "\0").getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void pairingStepsFollowTheDevicesReplies() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The pairing machines are built while a session exists. The finally clears it even when an
    // assertion fails.
    MigrationSession.getOrCreateInstance(WifiD2dController::new, context);
    try {
      SharedPreferences preferences = context.getSharedPreferences("pairing", Context.MODE_PRIVATE);
      // BUID-1 is what the machine must send as UntrustedHostBUID and what it compares the
      // device's echo against.
      preferences.edit().putString("system_buid", "BUID-1").commit();
      StateCallbacks callbacks = new StateCallbacks(null, null, null) {
        @Override
        public void onReady() {}
      };
      PairingStateMachine pairing = new PairingStateMachine(preferences, "udid-1",
          new TransferProgressNode(context), new DeviceProfile(), callbacks, null);
      CommunicationState state = new CommunicationState();

      // With no input, the first step sends a usbmuxd QueryType request and points the state at
      // port 62078.
      PlistDictionary query = frame(pairing.processMessage(state, null, null));
      assertEquals(Arrays.asList("usbmuxd", "QueryType"), Arrays.asList(PlistUtil.getString(query, "Label"),
          PlistUtil.getString(query, "Request")));
      assertEquals(62078, state.destinationPort);
      // A lockdown Type reply leads to SetValue of the stored host id. The device's echo of that
      // value leads to GetValue of DevicePublicKey.
      PlistDictionary setValue = frame(pairing.processMessage(state, null,
          deviceSays("Request", "QueryType", "Type", "com.apple.mobile.lockdown")));
      assertEquals(Arrays.asList("SetValue", "UntrustedHostBUID", "BUID-1"), Arrays.asList(PlistUtil.getString(setValue,
          "Request"), PlistUtil.getString(setValue, "Key"), PlistUtil.getString(setValue, "Value")));
      PlistDictionary getKey = frame(pairing.processMessage(state, null,
          deviceSays("Request", "SetValue", "Key", "UntrustedHostBUID", "Value", "BUID-1")));
      assertEquals(Arrays.asList("GetValue", "DevicePublicKey"), Arrays.asList(PlistUtil.getString(getKey, "Request"),
          PlistUtil.getString(getKey, "Key")));

      // A device that is not lockdown, or that echoes another host id, ends pairing.
      PairingStateMachine other = new PairingStateMachine(preferences, "udid-2",
          new TransferProgressNode(context), new DeviceProfile(), callbacks, null);
      // The first step only sends the query, so the next message is read as the type reply. The
      // state object is shared, but each machine starts again from a null message.
      other.processMessage(state, null, null);
      assertEquals(62, assertThrows(LockdownException.class, () -> other.processMessage(state, null,
          deviceSays("Request", "QueryType", "Type", "com.apple.afc"))).code);
      PairingStateMachine echo = new PairingStateMachine(preferences, "udid-3",
          new TransferProgressNode(context), new DeviceProfile(), callbacks, null);
      echo.processMessage(state, null, null);
      echo.processMessage(state, null, deviceSays("Request", "QueryType", "Type", "com.apple.mobile.lockdown"));
      // An echoed value other than the stored BUID-1 fails with code 36.
      assertEquals(36, assertThrows(LockdownException.class, () -> echo.processMessage(state, null,
          deviceSays("Request", "SetValue", "Key", "UntrustedHostBUID", "Value", "BUID-2"))).code);
    } finally {
      MigrationSession.clearInstance();
    }
  }

  /**
   * Puts the 8-byte mux header, protocol then total length, big-endian by ByteBuffer's default,
   * into a 4 KiB buffer. Callers put the rest, and reply flips it.
   */
  private static ByteBuffer header(int protocol, int length) {
    return ByteBuffer.allocate(1 << 12).putInt(protocol).putInt(length);
  }

  @Test
  public void muxHandshakeSendAndReceiveFollowTheFraming() throws Exception {
    CannedTransport transport = new CannedTransport();
    // The version reply is queued before the client exists, because the MuxClient constructor
    // performs the handshake.
    transport.reply(header(0, 20).putInt(2).putInt(0).putInt(0));
    MuxClient client = new MuxClient(transport);

    // Version request in an 8-byte header, then the setup packet in the 16-byte header of version 2.
    ByteBuffer request = header(0, 20).putInt(2).putInt(0).putInt(0).flip();
    // The client's version request has the same bytes as the reply queued for it.
    assertEquals(request, ByteBuffer.wrap(transport.sent.get(0)));
    ByteBuffer setup = ByteBuffer.wrap(transport.sent.get(1));
    // 17 bytes: the 16-byte version 2 header plus one byte.
    assertEquals(17, setup.limit());
    assertEquals(longs(2, 17, 0xFEEDFACE), longs(setup.getInt(), setup.getInt(), setup.getInt()));
    // The two shorts are 0 and -1, which is 0xFFFF on the wire, followed by the byte 7.
    assertEquals(longs(0, -1, 7), longs(setup.getShort(), setup.getShort(), setup.get()));

    TcpPacket out = new TcpPacket();
    out.sourcePort = 1234;
    out.destinationPort = (short) 62078;
    out.sequenceNumber = 10;
    // Flag 2 is TCP's SYN bit.
    out.flags = 2;
    client.sendPacket(out);
    ByteBuffer sent = ByteBuffer.wrap(transport.sent.get(2));
    // 36 is the 16-byte mux header plus the 20-byte TCP header, with no data. Protocol 6 is TCP.
    assertEquals(36, sent.limit());
    assertEquals(longs(6, 36, 0xFEEDFACE), longs(sent.getInt(), sent.getInt(), sent.getInt()));
    // The shorts at 12 and 14 are 1 and -1, then come source port, destination port and sequence.
    // The TCP header starts at 16.
    assertEquals(longs(1, -1, 1234, (short) 62078, 10), longs(sent.getShort(), sent.getShort(), sent.getShort(), sent.getShort(), sent.getInt()));

    // Length 38 is 16 + 20 + 2 data bytes. 0x50 gives a 20-byte TCP header, 0x12 is SYN plus ACK,
    // then come window 0x8000, four zero bytes and "hi". The device's short at 14 is 1.
    transport.reply(header(6, 16 + 20 + 2).putInt(0xFEEDFACE).putShort((short) 0).putShort((short) 1)
        .putShort((short) 62078).putShort((short) 1234).putInt(500).putInt(11).put((byte) 0x50).put((byte) 0x12)
        .putShort((short) 0x8000).putInt(0).put((byte) 'h').put((byte) 'i'));
    TcpPacket in = client.receivePacket();
    // The ports come back swapped, and dataLength is 2, derived from the 38-byte total.
    assertEquals(longs((short) 62078, 1234, 500, 11, 0x12, 2), longs(in.sourcePort, in.destinationPort,
        in.sequenceNumber, in.acknowledgmentNumber, in.flags, in.dataLength));
    assertEquals('h', in.data.get());
    // The device's sequence value goes back out in the next packet.
    client.sendPacket(out);
    ByteBuffer next = ByteBuffer.wrap(transport.sent.get(3));
    // The short at 12 rises from 1 to 2. The short at 14, -1 before any reply, now holds the
    // device's 1.
    assertEquals(longs(2, 1), longs(next.getShort(12), next.getShort(14)));
  }

  @Test
  public void afcRequestsAndRepliesKeepTheirLittleEndianHeader() throws Exception {
    AfcHelper afc = new AfcHelper();
    // This first request advances the packet counter, so the next one carries id 2.
    afc.buildRequest(0x0A, new byte[0], 0);
    byte[] request = afc.buildRequest(0x0D, "/Books\0".getBytes(StandardCharsets.UTF_8), 7);
    ByteBuffer wire = ByteBuffer.wrap(request);
    // Reading the length leaves the buffer's position at 0, so the header can still be parsed from
    // the same buffer.
    assertEquals(7, AfcHelper.readPayloadLength(wire));
    assertEquals(0, wire.position());
    BackupSnapshot parsed = AfcHelper.parseResponse(wire, ByteBuffer.wrap(request, 40, 7).slice());
    AfcHeader header = (AfcHeader) parsed.first;
    // 47 is the 40-byte header plus the 7-byte path, in both length fields.
    assertEquals(longs(47, 47, 2, 0x0D), longs(header.packetLength, header.entireLength, header.packetId, header.operation));

    // The device's file info: pairs of NUL-ended strings.
    byte[] info = ("st_size\0" + "4096\0st_ifmt\0S_IFDIR\0").getBytes(StandardCharsets.UTF_8);
    // Requests and replies share one header layout, so buildRequest also makes the device's reply.
    ByteBuffer reply = ByteBuffer.wrap(new AfcHelper().buildRequest(0x02, info, info.length));
    FileInfo file = AfcHelper.getFileInfo(AfcHelper.parseResponse(reply, ByteBuffer.wrap(info)));
    // "4096" parses to the size, and S_IFDIR maps to type 0.
    assertEquals(longs(4096, 0), longs(file.size, file.type));
    reply = ByteBuffer.wrap(new AfcHelper().buildRequest(0x01, new byte[8], 8));
    // An 8-byte body under operation 0x01 is neither file info nor an open handle, so both readers
    // throw FileException.
    BackupSnapshot status = AfcHelper.parseResponse(reply, ByteBuffer.wrap(new byte[8]));
    assertThrows(FileException.class, () -> AfcHelper.getFileInfo(status));
    assertThrows(FileException.class, () -> AfcHelper.openFile(status));
    byte[] short39 = new AfcHelper().buildRequest(0x01, new byte[0], 0);
    // Writing 39 little-endian at offset 8 makes the header claim fewer bytes than the 40 it takes
    // up, which is refused with code 104.
    ByteBuffer.wrap(short39).order(java.nio.ByteOrder.LITTLE_ENDIAN).putLong(8, 39);
    assertEquals(104, assertThrows(LockdownException.class, () -> AfcHelper.readPayloadLength(ByteBuffer.wrap(short39))).code);
    // Changing the first byte breaks the header's leading bytes, which is refused with the same
    // code.
    short39[0] = 'X';
    assertEquals(104, assertThrows(LockdownException.class,
        () -> AfcHelper.parseResponse(ByteBuffer.wrap(short39), ByteBuffer.allocate(0))).code);
  }

  /** A TCP segment from the device (port 62078) to port 1, in a version 2 mux packet. */
  private static ByteBuffer fromDevice(int flags, int sequence, int acknowledgment, String data) {
    // Length is 36 plus the data. The int after the magic writes both shorts as 0. Ports run from
    // 62078 to 1. 0x50 gives a 20-byte TCP header, and the window is 0x8000.
    return header(6, 36 + data.length()).putInt(0xFEEDFACE).putInt(0).putShort((short) 62078).putShort((short) 1)
        .putInt(sequence).putInt(acknowledgment).put((byte) 0x50).put((byte) flags).putShort((short) 0x8000).putInt(0)
        .put(data.getBytes(StandardCharsets.US_ASCII));
  }

  /** Flags, sequence, acknowledgment and data of the TCP segments sent in mux packets, after the setup. */
  private static List<String> segments(CannedTransport transport) {
    List<String> out = new ArrayList<>();
    synchronized (transport.sent) {
      // Skips the version request and the setup packet, then reads the flags byte at 29, sequence
      // at 20, acknowledgment at 24, and the data from 36 onward.
      for (byte[] packet : transport.sent.subList(2, transport.sent.size())) {
        ByteBuffer b = ByteBuffer.wrap(packet);
        out.add(b.get(29) + " " + b.getInt(20) + " " + b.getInt(24) + " "
            + new String(packet, 36, packet.length - 36, StandardCharsets.US_ASCII));
      }
    }
    return out;
  }

  @Test
  public void tcpConnectionOverMuxHandshakesAndCountsItsBytes() throws Exception {
    CannedTransport transport = new CannedTransport();
    transport.reply(header(0, 20).putInt(2).putInt(0).putInt(0));
    // Fixes the client's source port at 1, so the segments fromDevice addresses to port 1 match
    // this connection.
    TcpClient.nextSourcePort = 1;
    TcpClient connection = new TcpClient(new MuxClient(transport), (short) 62078);
    // The device's SYN plus ACK, sequence 1000 and ack 1, is queued before connect, so connect
    // finds it.
    transport.reply(fromDevice(0x12, 1000, 1, ""));
    connection.connect();
    ByteBuffer request = BufferFactory.allocateMarked();
    request.put("hello".getBytes(StandardCharsets.US_ASCII));
    connection.write(request);
    // An ACK (0x10) with sequence 1001 that acknowledges 6 = 1 + 5 bytes of "hello" and carries
    // "world".
    transport.reply(fromDevice(0x10, 1001, 6, "world"));
    ByteBuffer reply = ByteBuffer.allocate(16);
    assertEquals(5, connection.read(reply, 5));
    connection.close();

    assertEquals("world", new String(reply.array(), 0, 5, StandardCharsets.US_ASCII));
    // Ticks of the connection may come in between; the order of these does not change.
    List<String> sent = segments(transport);
    // The first segment is the SYN, with sequence and ack both 0.
    assertEquals("2 0 0 ", sent.get(0));
    // The ACK of the device's SYN has sequence 1 and ack 1001 = 1000 + 1, and "hello" follows with
    // the same numbers.
    int ack = sent.indexOf("16 1 1001 ");
    int data = sent.indexOf("16 1 1001 hello");
    assertTrue(ack > 0 && data > ack);
    // Closing sends RST (4) at sequence 6, acknowledging 1006 = 1001 + 5 bytes of "world".
    assertTrue(sent.contains("4 6 1006 "));
  }

  @Test
  public void muxRejectsBadVersionsAndBadPackets() throws Exception {
    CannedTransport transport = new CannedTransport();
    transport.reply(header(0, 20).putInt(-1).putInt(0).putInt(0));
    // Each new MuxClient reads from where the last stopped, so replies are queued in the order the
    // clients consume them. A version of -1 fails with code 103.
    assertEquals(103, assertThrows(VersionExchangeException.class, () -> new MuxClient(transport)).code);
    // A reply that is only the 8-byte header fails the handshake with a separate exception.
    transport.reply(header(0, 8));
    assertThrows(VersionHandshakeException.class, () -> new MuxClient(transport));

    transport.reply(header(0, 20).putInt(2).putInt(0).putInt(0));
    MuxClient client = new MuxClient(transport);
    // Not TCP, and no payload: dropped.
    transport.reply(header(1, 16 + 20).putInt(0).putInt(0).put(new byte[20]));
    assertNull(client.receivePacket());
    // A TCP packet with only the 16-byte header carries no segment and is dropped.
    transport.reply(header(6, 16).putInt(0).putInt(0));
    assertNull(client.receivePacket());
    // A length below the header or above 1 MiB is refused before reading on.
    transport.reply(header(6, 12).putInt(0).putInt(0));
    // A length of 12 is below the 16-byte header.
    assertEquals(102, assertThrows(SecureClientException.class, client::receivePacket).code);
    transport.reply(header(6, 16 + 1048577).putInt(0).putInt(0));
    // 16 + 1048577 is one byte over 1 MiB (1048576) of payload.
    assertEquals(102, assertThrows(SecureClientException.class, client::receivePacket).code);
  }

  /**
   * Widens each number to long, so ints, shorts and bytes compare in one list. Shorts keep their
   * sign, so (short) 62078 compares as -3458, which is 62078 - 65536.
   */
  private static List<Long> longs(Number... values) {
    List<Long> list = new ArrayList<>();
    for (Number value : values) {
      list.add(value.longValue());
    }
    return list;
  }
}
