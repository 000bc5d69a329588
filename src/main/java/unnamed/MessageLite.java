package unnamed;

/** A message of the runtime; the other message-type names are its supertypes, so a message passes as any of them. */
public interface MessageLite extends eet, SerializableMessage, ProtoMessageApi, Writable {
}
