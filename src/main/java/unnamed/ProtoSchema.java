package unnamed;

import java.io.IOException;

/**
 * How a message type is read, written, merged and compared, built from the message info that the
 * message's dynamicMethod gives (an info string and its objects). The generated messages give a
 * blank info string: they name no fields, so only their unknown fields are kept, merged and
 * written. Schema is the class of the schemas made here.
 */
public class ProtoSchema {
  private static final ProtoInternals INTERNALS = new ProtoInternals();

  private final ProtoMessage defaultInstance;
  private final Object[] objects;

  ProtoSchema(ProtoMessage defaultInstance, String info, Object[] objects) {
    if (!info.isEmpty()) {
      throw new IllegalArgumentException("Only field-less message info is supported");
    }
    this.defaultInstance = defaultInstance;
    this.objects = objects;
  }

  public final ProtoMessage newInstance() {
    return defaultInstance.newMutableInstance();
  }

  /** Reads fields until the input ends (or an end-group tag), keeping those the info does not name. */
  public final void mergeFrom(ProtoMessage message, CodedReader reader, ExtensionRegistry registry) throws IOException {
    UnknownFields unknown = null;
    while (reader.peekTag() != Integer.MAX_VALUE) {
      if (unknown == null) {
        unknown = mutableUnknownFields(message);
      }
      if (!INTERNALS.parseField(unknown, reader)) {
        return;
      }
    }
  }

  public final void mergeFrom(ProtoMessage message, ProtoMessage other) {
    if (other.unknownFields != UnknownFields.EMPTY) {
      message.unknownFields = UnknownFields.mutableCopyOf(message.unknownFields, other.unknownFields);
    }
  }

  private static UnknownFields mutableUnknownFields(ProtoMessage message) {
    UnknownFields unknown = message.unknownFields;
    if (!unknown.isMutable()) {
      unknown = UnknownFields.mutableCopyOf(unknown, UnknownFields.EMPTY);
      message.unknownFields = unknown;
    }
    return unknown;
  }

  public final void makeImmutable(ProtoMessage message) {
    message.markImmutable();
    message.unknownFields.makeImmutable();
    MessageFields.freezeLists(message);
  }

  public final boolean isInitialized(ProtoMessage message) {
    return true;
  }

  public final void writeTo(ProtoMessage message, CodedOutput output) throws IOException {
    message.unknownFields.writeTo(output);
  }

  /** Writes through the output that a writer wraps; the writer given must be that output. */
  public final void writeTo(ProtoMessage message, Object writer) throws IOException {
    writeTo(message, (CodedOutput) writer);
  }

  public final int getSerializedSize(ProtoMessage message) {
    return message.unknownFields.getSerializedSize();
  }

  public final boolean equals(ProtoMessage message, ProtoMessage other) {
    return message.unknownFields.equals(other.unknownFields);
  }

  public final int hashCode(ProtoMessage message) {
    return message.unknownFields.hashCode();
  }
}
