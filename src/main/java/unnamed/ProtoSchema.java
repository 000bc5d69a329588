package unnamed;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * How a message type is read, written, merged and compared, built from the message info that the
 * message's dynamicMethod gives (an info string and its objects). The generated messages give a
 * blank info string, so the schema carries the fields that the message class declares instead
 * ({@link MessageFields#declaredFields}): numbered from 1 in the order of their names, each with the
 * wire type of its Java type (int, long and boolean as varints, float and double fixed, strings,
 * bytes and messages length-delimited, repeated numbers packed, other repeated values one record
 * each), then its presence words, numbered on after them, as varints. A field that holds any
 * value (a oneof's Object) is written as its class name and that value. Fields that the class does
 * not declare are kept, merged and written as unknown fields. Schema is the class of the schemas
 * made here.
 */
public class ProtoSchema {
  private static final ProtoInternals INTERNALS = new ProtoInternals();

  // The kinds of values a field holds; OTHER is one that the wire cannot carry.
  private static final int OTHER = 0;
  private static final int INT = 1;
  private static final int LONG = 2;
  private static final int BOOL = 3;
  private static final int FLOAT = 4;
  private static final int DOUBLE = 5;
  private static final int STRING = 6;
  private static final int BYTES = 7;
  private static final int MESSAGE = 8;
  private static final int OBJECT = 9;
  /**
   * PRESENCE is an int word of presence bits: it is carried as a varint, and reads are merged into
   * it by OR.
   */
  private static final int PRESENCE = 10;

  private final ProtoMessage defaultInstance;
  private final Object[] objects;
  /** The message's fields; slot i is field number i + 1. */
  private final Slot[] slots;

  /** One field on the wire: its kind, the class of its value (of an element, if repeated). */
  private static final class Slot {
    final Field field;
    final int number;
    final int kind;
    final Class<?> type;
    final boolean repeated;
    final Object initial;

    Slot(Field field, int number, int kind, Class<?> type, boolean repeated, Object initial) {
      this.field = field;
      this.number = number;
      this.kind = kind;
      this.type = type;
      this.repeated = repeated;
      this.initial = initial;
    }
  }

  /** Writes a part of a message, to be counted or written. */
  private interface Part {
    void writeTo(CodedOutput output) throws IOException;
  }

  /** An output that only counts the bytes written to it. */
  private static final class SizeCounter extends CodedOutput {
    int size;

    @Override
    void writeRawByte(int value) {
      size++;
    }

    @Override
    void writeRawBytes(byte[] value, int offset, int length) {
      size += length;
    }

    @Override
    public void checkNoSpaceLeft() {
    }
  }

  ProtoSchema(ProtoMessage defaultInstance, String info, Object[] objects) {
    // Only a blank info string is accepted; the field layout comes from the declared fields
    // instead.
    if (!info.isEmpty()) {
      throw new IllegalArgumentException("Only field-less message info is supported");
    }
    this.defaultInstance = defaultInstance;
    this.objects = objects;
    List<Field> fields = MessageFields.declaredFields(defaultInstance.getClass());
    slots = new Slot[fields.size()];
    for (int i = 0; i < slots.length; i++) {
      Field field = fields.get(i);
      // The default instance's value is kept as the initial value, and writeTo skips a field that
      // still holds it.
      Object initial = MessageFields.get(defaultInstance, field);
      boolean repeated = List.class.isAssignableFrom(field.getType());
      // A list slot records its element class, and that class decides the wire kind.
      Class<?> type = repeated ? elementClass(field, initial) : field.getType();
      int kind = MessageFields.isPresenceBits(field) ? PRESENCE : kindOf(type);
      slots[i] = new Slot(field, i + 1, kind, type, repeated, initial);
    }
  }

  /** The element class of a list field: its type argument, or for a plain number list its number. */
  private static Class<?> elementClass(Field field, Object initial) {
    Type generic = field.getGenericType();
    if (generic instanceof ParameterizedType) {
      Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
      // A wildcard or type-variable argument gives Void, whose kind is OTHER, so the field is
      // never read or written.
      return argument instanceof Class ? (Class<?>) argument : Void.class;
    }
    // For a raw list, an int list gives Integer, a long list gives Long, and anything else gives
    // Void.
    return initial instanceof ProtoIntList ? Integer.class : initial instanceof LongList ? Long.class : Void.class;
  }

  private static int kindOf(Class<?> type) {
    if (type == int.class || type == Integer.class) {
      return INT;
    } else if (type == long.class || type == Long.class) {
      return LONG;
    } else if (type == boolean.class || type == Boolean.class) {
      return BOOL;
    } else if (type == float.class || type == Float.class) {
      return FLOAT;
    } else if (type == double.class || type == Double.class) {
      return DOUBLE;
    } else if (type == String.class) {
      return STRING;
    } else if (ByteString.class.isAssignableFrom(type)) {
      return BYTES;
    } else if (ProtoMessage.class.isAssignableFrom(type)) {
      return MESSAGE;
    }
    // An Object field may hold any carried value; every other class gets OTHER.
    return type == Object.class ? OBJECT : OTHER;
  }

  private static int wireType(int kind) {
    switch (kind) {
      case INT:
      case LONG:
      case BOOL:
      case PRESENCE:
        // Protobuf wire types: 0 varint, 5 fixed 32-bit, 1 fixed 64-bit, 2 length-delimited for
        // strings, bytes, messages and any-value records.
        return 0;
      case FLOAT:
        return 5;
      case DOUBLE:
        return 1;
      default:
        return 2;
    }
  }

  /** Whether a value of this class can stand in a field that holds any value. */
  private static boolean carried(Class<?> type) {
    int kind = kindOf(type);
    // An any-value must have a concrete kind itself, so one any-value cannot nest another.
    return kind != OTHER && kind != OBJECT;
  }

  public final ProtoMessage newInstance() {
    return defaultInstance.newMutableInstance();
  }

  /** Reads fields until the input ends (or an end-group tag), keeping those the class does not declare. */
  public final void mergeFrom(ProtoMessage message, CodedReader reader, ExtensionRegistry registry) throws IOException {
    UnknownFields unknown = null;
    // A peekTag of Integer.MAX_VALUE means there are no more tags to read.
    while (reader.peekTag() != Integer.MAX_VALUE) {
      int number = TagUtil.getFieldNumber(reader.readTag());
      // Field numbers beyond the declared slots go to the unknown fields.
      Slot slot = number <= slots.length ? slots[number - 1] : null;
      if (slot != null && readField(message, slot, TagUtil.getWireType(reader.readTag()), reader, registry)) {
        continue;
      }
      if (unknown == null) {
        // The unknown fields are made mutable only when the first unknown field turns up.
        unknown = mutableUnknownFields(message);
      }
      if (!INTERNALS.parseField(unknown, reader)) {
        // A false from parseField stops reading this message.
        return;
      }
    }
  }

  /** Reads one field into the message; false (nothing read) when the wire type is not the field's. */
  private static boolean readField(ProtoMessage message, Slot slot, int wireType, CodedReader reader,
      ExtensionRegistry registry) throws IOException {
    int expected = wireType(slot.kind);
    // A repeated field also accepts wire type 2, its packed form; any other mismatch goes to the
    // unknown fields.
    if (slot.kind == OTHER || (wireType != expected && !(slot.repeated && wireType == 2))) {
      return false;
    }
    Object current = MessageFields.get(message, slot.field);
    if (!slot.repeated) {
      Object value = readValue(reader, slot.kind, slot.type, current, registry);
      // A presence word ORs the new bits into the ones already set (0b01 then 0b10 gives 0b11);
      // any other singular field keeps the last value read.
      MessageFields.put(message, slot.field, slot.kind == PRESENCE ? (Integer) current | (Integer) value : value);
      return true;
    }
    List<Object> list = MessageFields.mutableList(message, slot.field);
    // Same wire type as one element: a single unpacked value is appended.
    if (wireType == expected) {
      list.add(readValue(reader, slot.kind, slot.type, null, registry));
      return true;
    }
    // Packed numbers: one length-delimited run of values without tags.
    CodedInput input = reader.readBytes().newCodedInput();
    CodedReader values = CodedReader.forCodedInput(input);
    while (!input.isAtEnd()) {
      list.add(readValue(values, slot.kind, slot.type, null, registry));
    }
    return true;
  }

  /** Reads a value of the kind (the tag already read); a message is merged into the current one. */
  private static Object readValue(CodedReader reader, int kind, Class<?> type, Object current,
      ExtensionRegistry registry) throws IOException {
    switch (kind) {
      case INT:
      case PRESENCE:
        // Read as a 64-bit varint and truncated, so -1, written as a 10-byte varint, reads back as
        // -1.
        return (int) reader.readInt64();
      case LONG:
        return reader.readInt64();
      case BOOL:
        // Any nonzero varint reads as true.
        return reader.readInt64() != 0;
      case FLOAT:
        return Float.intBitsToFloat(reader.readFixed32());
      case DOUBLE:
        return Double.longBitsToDouble(reader.readFixed64());
      case STRING:
        return reader.readBytes().toStringUtf8();
      case BYTES:
        return bytesOf(type, reader.readBytes());
      case MESSAGE:
        // A message already in the field with exactly this class is copied and merged into;
        // otherwise a new instance of the class is started.
        ProtoMessage target = current != null && current.getClass() == type
            ? ((ProtoMessage) current).copyAsMutable() : ProtoMessage.defaultInstanceOf(type).newMutableInstance();
        Schema schema = SchemaRegistry.INSTANCE.schemaFor(target);
        schema.mergeFrom(target, CodedReader.forCodedInput(reader.readBytes().newCodedInput()), registry);
        // The nested message is frozen before it is stored in its parent.
        schema.makeImmutable(target);
        return target;
      default:
        // The OBJECT kind: a length-delimited record that names the value's class.
        return readAny(reader.readBytes(), current, registry);
    }
  }

  /** A value of a field that holds any value: its class name (field 1), then the value (field 2). */
  private static Object readAny(ByteString record, Object current, ExtensionRegistry registry) throws IOException {
    CodedReader reader = CodedReader.forCodedInput(record.newCodedInput());
    Class<?> type = null;
    Object value = null;
    while (reader.peekTag() != Integer.MAX_VALUE) {
      if (reader.readTag() == TagUtil.makeTag(1, 2)) {
        String name = reader.readBytes().toStringUtf8();
        try {
          // The class is looked up with this class's loader and is not initialized.
          type = Class.forName(name, false, ProtoSchema.class.getClassLoader());
        } catch (ClassNotFoundException e) {
          throw new InvalidProtocolBufferException("Unknown value class " + name);
        }
        // Only classes with a concrete wire kind are accepted; OBJECT and OTHER are refused.
        if (!carried(type)) {
          throw new InvalidProtocolBufferException("Value class not carried: " + name);
        }
      } else if (type != null && reader.readTag() == TagUtil.makeTag(2, wireType(kindOf(type)))) {
        value = readValue(reader, kindOf(type), type, current, registry);
      } else {
        throw InvalidProtocolBufferException.invalidTag();
      }
    }
    // Null if the record had no value field; if it had two, the last one is kept.
    return value;
  }

  /** The bytes as the field's class holds them (a class of its own is made from the byte array). */
  private static Object bytesOf(Class<?> type, ByteString bytes) {
    // A ByteString that is already of the field's class is kept as it is.
    if (type.isInstance(bytes)) {
      return bytes;
    }
    try {
      Constructor<?> constructor = type.getDeclaredConstructor(byte[].class);
      // The byte-array constructor may be non-public, as ProtoBytes' constructor is.
      constructor.setAccessible(true);
      return constructor.newInstance((Object) bytes.bytes);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot make " + type.getName() + " from bytes", e);
    }
  }

  public final void mergeFrom(ProtoMessage message, ProtoMessage other) {
    // The shared empty set is compared by identity; when other holds it, the message is left
    // unchanged.
    if (other.unknownFields != UnknownFields.EMPTY) {
      message.unknownFields = UnknownFields.mutableCopyOf(message.unknownFields, other.unknownFields);
    }
  }

  private static UnknownFields mutableUnknownFields(ProtoMessage message) {
    UnknownFields unknown = message.unknownFields;
    // A frozen set, such as the shared empty one or one from a built message, is replaced by a
    // mutable copy first.
    if (!unknown.isMutable()) {
      unknown = UnknownFields.mutableCopyOf(unknown, UnknownFields.EMPTY);
      message.unknownFields = unknown;
    }
    return unknown;
  }

  public final void makeImmutable(ProtoMessage message) {
    // The message, its unknown fields and its lists are all frozen together.
    message.markImmutable();
    message.unknownFields.makeImmutable();
    MessageFields.freezeLists(message);
  }

  public final boolean isInitialized(ProtoMessage message) {
    // Always true, since the declared fields carry no required rule.
    return true;
  }

  /** Writes the fields that hold more than their initial value, then the unknown fields. */
  public final void writeTo(ProtoMessage message, CodedOutput output) throws IOException {
    for (Slot slot : slots) {
      Object value = MessageFields.get(message, slot.field);
      // Skipped: unwritable kinds, nulls, empty lists, a message that is still the initial
      // instance, other values equal to the initial one, and any-values of uncarried classes; a
      // skipped field reads back as its initial value.
      if (slot.kind == OTHER || value == null || (slot.repeated ? ((List<?>) value).isEmpty()
          : slot.kind == MESSAGE ? value == slot.initial : value.equals(slot.initial))
          || (slot.kind == OBJECT && !carried(value.getClass()))) {
        continue;
      }
      if (!slot.repeated) {
        writeTagged(output, slot.number, slot.kind, value);
      } else if (wireType(slot.kind) != 2) {
        List<?> list = (List<?>) value;
        output.writeTag(slot.number, 2);
        writeDelimited(output, encode(packed -> {
          for (Object element : list) {
            writeUntagged(packed, slot.kind, element);
          }
        }));
      } else {
        // Strings, bytes, messages and any-values repeat the tag for every element.
        for (Object element : (List<?>) value) {
          writeTagged(output, slot.number, slot.kind, element);
        }
      }
    }
    // Unknown fields always come last, after every declared field.
    message.unknownFields.writeTo(output);
  }

  private static void writeTagged(CodedOutput output, int number, int kind, Object value) throws IOException {
    output.writeTag(number, wireType(kind));
    writeUntagged(output, kind, value);
  }

  private static void writeUntagged(CodedOutput output, int kind, Object value) throws IOException {
    switch (kind) {
      case INT:
      case PRESENCE:
        // The int is widened to long with its sign, so a negative int takes 10 bytes.
        output.writeUInt64NoTag((Integer) value);
        break;
      case LONG:
        output.writeUInt64NoTag((Long) value);
        break;
      case BOOL:
        output.writeUInt64NoTag((Boolean) value ? 1 : 0);
        break;
      case FLOAT:
        // Raw bits are written, so NaN payloads survive the round trip.
        output.writeFixed32NoTag(Float.floatToRawIntBits((Float) value));
        break;
      case DOUBLE:
        output.writeFixed64NoTag(Double.doubleToRawLongBits((Double) value));
        break;
      case STRING:
        writeDelimited(output, ((String) value).getBytes(StandardCharsets.UTF_8));
        break;
      case BYTES:
        writeDelimited(output, ((ByteString) value).bytes);
        break;
      case MESSAGE:
        ProtoMessage message = (ProtoMessage) value;
        // The length prefix comes first; on a frozen message the counted size is cached for later
        // writes.
        output.writeUInt32NoTag(message.computeSerializedSize());
        SchemaRegistry.INSTANCE.schemaFor(message).writeTo(message, output);
        break;
      default:
        writeDelimited(output, encode(record -> {
          // Field 1 names the value's class and field 2 holds the value, in the order readAny
          // expects.
          record.writeString(1, value.getClass().getName());
          writeTagged(record, 2, kindOf(value.getClass()), value);
        }));
    }
  }

  private static void writeDelimited(CodedOutput output, byte[] bytes) throws IOException {
    output.writeUInt32NoTag(bytes.length);
    output.writeRawBytes(bytes, 0, bytes.length);
  }

  private static byte[] encode(Part part) throws IOException {
    // Two passes: the first counts the bytes, the second writes into an array of exactly that
    // size.
    SizeCounter counter = new SizeCounter();
    part.writeTo(counter);
    byte[] bytes = new byte[counter.size];
    part.writeTo(CodedOutput.newInstance(bytes));
    return bytes;
  }

  /** Writes through the output that a writer wraps; the writer given must be that output. */
  public final void writeTo(ProtoMessage message, Object writer) throws IOException {
    // The cast means a writer that is not a CodedOutput fails with ClassCastException.
    writeTo(message, (CodedOutput) writer);
  }

  /** The size of what writeTo writes, counted by writing it. */
  public final int getSerializedSize(ProtoMessage message) {
    SizeCounter counter = new SizeCounter();
    try {
      writeTo(message, counter);
    } catch (IOException e) {
      // Counting writes to no stream; an IOException here is rethrown unchecked.
      throw new IllegalStateException(e);
    }
    return counter.size;
  }

  public final boolean equals(ProtoMessage message, ProtoMessage other) {
    // Only unknown fields are compared here; ProtoMessage.equals compares the declared fields
    // itself.
    return message.unknownFields.equals(other.unknownFields);
  }

  public final int hashCode(ProtoMessage message) {
    // Only unknown fields are hashed here; ProtoMessage.hashCode adds the declared fields.
    return message.unknownFields.hashCode();
  }
}
