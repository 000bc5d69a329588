package com.google.protobuf.contrib.android;

import unnamed.MessageLiteInterface;

/** The class of the parceled-message wrappers ({@link ProtoParcels.InternalDontUse}). */
public final class ProtoParsers$InternalDontUse<T extends MessageLiteInterface> extends ProtoParcels.InternalDontUse<T> {
  /**
   * Adds nothing; at least one of bytes and message must be non-null.
   */
  public ProtoParsers$InternalDontUse(byte[] bytes, T message) {
    super(bytes, message);
  }
}
