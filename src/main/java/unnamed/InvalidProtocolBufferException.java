package unnamed;

import java.io.IOException;

/**
 * Thrown when bytes are not a valid message. ProtoParseException, InvalidProtocolException,
 * ProtoException and edy are further names; the runtime throws edy, which is all of them.
 * needsWrapping, thrownFromInput and fromInputStream tell that the failure came from the
 * stream being read, not from the bytes.
 */
public class InvalidProtocolBufferException extends IOException {
  /**
   * setThrownFromInputStream sets all three together; nothing here clears them.
   */
  public boolean needsWrapping;
  public boolean thrownFromInput;
  public boolean fromInputStream;
  private MessageLite unfinishedMessage;

  public InvalidProtocolBufferException(String description) {
    super(description);
  }

  public InvalidProtocolBufferException(IOException e) {
    // Keeps the message of e, and e itself as the cause.
    super(e.getMessage(), e);
  }

  public final void setThrownFromInputStream() {
    needsWrapping = true;
    thrownFromInput = true;
    fromInputStream = true;
  }

  /** Attaches the partly parsed message. */
  public final edy setUnfinishedMessage(MessageLite message) {
    // The message is attached to the returned edy: this when it already is one, otherwise a new
    // wrapper, leaving this unchanged.
    edy e = asEdy();
    ((InvalidProtocolBufferException) e).unfinishedMessage = message;
    return e;
  }

  public final MessageLite getUnfinishedMessage() {
    return unfinishedMessage;
  }

  final edy asEdy() {
    // A wrapper is made only when this is not an edy already.
    return this instanceof edy ? (edy) this : new edy(this);
  }

  public static edy truncatedMessage() {
    // Each factory makes a new instance, so attached state is never shared between failures.
    return new edy("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
  }

  public static edy negativeSize() {
    return new edy("A protocol message contained a length-delimited field with a negative size.");
  }

  public static edy malformedVarint() {
    return new edy("A protocol message contained a malformed varint.");
  }

  public static edy invalidTag() {
    return new edy("A protocol message contained an invalid tag (zero).");
  }

  public static edy invalidEndTag() {
    return new edy("A protocol message's end-group tag did not match the expected tag.");
  }

  public static edy invalidWireType() {
    return new edy("A protocol message tag had an invalid wire type.");
  }
}
