/*
 * Builders yield their message, whole or partial, or their type's default instance, and merge in a
 * message, a byte array or a coded input.
 */
package unnamed;

/** What every message builder offers. */
public interface MessageLiteBuilder {
  MessageLite build();

  MessageLite buildPartial();

  MessageLite getDefaultInstanceForType();

  MessageLiteBuilder mergeFromMessage(MessageLite message);

  MessageLiteBuilder mergeFrom(byte[] bytes, ExtensionRegistry registry);

  MessageLiteBuilder mergeFrom(CodedInput input, ExtensionRegistry registry) throws java.io.IOException;
}
