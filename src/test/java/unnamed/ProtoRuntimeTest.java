package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Issue 4: the message runtime. The schemas are blank, so a message carries on the wire the fields
 * it read as unknown ones; these are what round-trip.
 */
public class ProtoRuntimeTest {
  /** Field 1 varint 150, 2 bytes "hi", 3 fixed32, 4 fixed64, 5 a group holding field 1 varint 1. */
  private static final byte[] FIELDS = {
      0x08, (byte) 0x96, 0x01,
      0x12, 0x02, 'h', 'i',
      0x1d, 1, 2, 3, 4,
      0x21, 1, 2, 3, 4, 5, 6, 7, 8,
      0x2b, 0x08, 0x01, 0x2c};

  private static final ExtensionRegistry REGISTRY = ExtensionRegistry.getEmptyRegistry();

  @Test
  public void builtMessageRoundTripsThroughItsBytesAndParser() throws Exception {
    BackupEntryList.Builder builder = BackupEntryList.newBuilder();
    builder.mergeFrom(FIELDS, REGISTRY);
    BackupEntryList built = builder.build();
    byte[] bytes = built.toByteArray();
    assertArrayEquals(FIELDS, bytes);

    BackupEntryList parsed = BackupEntryList.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes, bytes.length, REGISTRY);
    assertEquals(built, parsed);
    assertEquals(built.hashCode(), parsed.hashCode());
    assertEquals(parsed, ProtoMessage.parseFrom(BackupEntryList.DEFAULT_INSTANCE, parsed.toByteArray()));
    assertNotEquals(BackupEntryList.DEFAULT_INSTANCE, parsed);

    // A built message stays as it was when its builder goes on.
    builder.mergeFrom(new byte[] {0x30, 0x01}, REGISTRY);
    assertArrayEquals(FIELDS, built.toByteArray());
    assertEquals(FIELDS.length + 2, builder.build().toByteArray().length);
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
