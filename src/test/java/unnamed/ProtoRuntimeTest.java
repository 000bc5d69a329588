package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The message runtime; the schemas are blank, so a message carries the fields that
 * its class declares, and keeps the fields it does not know as unknown ones.
 */
public class ProtoRuntimeTest {
  /** Fields the class does not declare: 20 varint 150, 21 bytes "hi", 22 fixed32, 23 fixed64, 24 a group. */
  private static final byte[] UNKNOWN = {
      (byte) 0xa0, 0x01, (byte) 0x96, 0x01,
      (byte) 0xaa, 0x01, 0x02, 'h', 'i',
      (byte) 0xb5, 0x01, 1, 2, 3, 4,
      (byte) 0xb9, 0x01, 1, 2, 3, 4, 5, 6, 7, 8,
      (byte) 0xc3, 0x01, 0x08, 0x01, (byte) 0xc4, 0x01};

  private static final ExtensionRegistry REGISTRY = ExtensionRegistry.getEmptyRegistry();

  /** An entry of a data kind holding one record, whose payload (a oneof) is a sync state. */
  private static BackupEntry entry(String kind, String key, String path) {
    SyncState state = SyncState.newBuilder().instance;
    state.token = path;
    state.lastSyncTime = -1;
    BackupRecord record = BackupRecord.newBuilder().instance;
    record.key = key;
    record.size = 1L << 40;
    record.payload = state;
    record.state = 100;
    BackupItem item = BackupItem.newBuilder().instance;
    item.name = kind;
    BackupEntry.Builder builder = BackupEntry.newBuilder();
    builder.instance.item = item;
    builder.instance.version |= 1;
    builder.addAllRecords(Arrays.asList(record));
    return builder.build();
  }

  @Test
  public void messageKeepsItsFieldsAndUnknownOnesThroughItsBytesAndParser() throws Exception {
    BackupEntryList.Builder builder = BackupEntryList.newBuilder();
    builder.addAllEntries(Arrays.asList(entry("photos", "a", "DCIM/a.jpg"), entry("music", "b", "Music/b.mp3")));
    builder.instance.complete = true;
    builder.instance.startTime = -5;
    builder.instance.bitField0_ = 0b101;
    builder.mergeFrom(UNKNOWN, REGISTRY);
    BackupEntryList built = builder.build();
    byte[] bytes = built.toByteArray();

    BackupEntryList parsed = BackupEntryList.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes, bytes.length, REGISTRY);
    assertEquals(built, parsed);
    assertEquals(built.hashCode(), parsed.hashCode());
    assertTrue(parsed.complete);
    assertEquals(-5, parsed.startTime);
    assertEquals(0b101, parsed.bitField0_);
    BackupEntry music = parsed.entries.get(1);
    assertEquals("music", music.item.name);
    assertEquals(1, music.version);
    assertEquals(1L << 40, music.records.get(0).size);
    assertEquals("Music/b.mp3", ((SyncState) music.records.get(0).payload).token);
    assertArrayEquals(bytes, parsed.toByteArray());
    assertNotEquals(BackupEntryList.DEFAULT_INSTANCE, parsed);
    assertArrayEquals(new byte[0], BackupEntryList.DEFAULT_INSTANCE.toByteArray());

    // A built message stays as it was when its builder goes on.
    builder.mergeFrom(new byte[] {0x18, 0x07}, REGISTRY);
    assertArrayEquals(bytes, built.toByteArray());
    assertEquals(7, builder.build().estimatedBytes);
  }

  @Test
  public void brokenBytesThrowTheRuntimesParseException() {
    byte[][] broken = {
        {0x12, 0x05, 'h', 'i'}, // length past the end
        {0x08, (byte) 0x96}, // varint cut off
        {0x0c}, // end of a group that never began
        {0x0f}, // wire type 7
    };
    for (byte[] bytes : broken) {
      assertThrows(edy.class, () -> ProtoMessage.parseFrom(BackupEntryList.DEFAULT_INSTANCE, bytes));
      assertThrows(edy.class,
          () -> BackupEntryList.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes, bytes.length, REGISTRY));
    }
  }
}
