/*
 * Wraps a message so it can cross a Parcel as its serialized bytes, converting between bytes and
 * message lazily in each direction. The wrapper keeps whichever form it was given and fills in the
 * other only when first needed: bytes when it is written to a parcel, the message when a or b is
 * called.
 */
package com.google.protobuf.contrib.android;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.ExtensionRegistry;
import unnamed.MessageLiteInterface;
import unnamed.ProtoMessage;
import unnamed.edy;

/** Holds the parcelable wrapper of a message (ProtoParsers.InternalDontUse). */
public abstract class ProtoParcels {
  ProtoParcels() {
  }

  /**
   * A message put into a Parcel as its bytes. a (or b) gives the message back, parsing the bytes
   * against a default instance the first time.
   */
  public static class InternalDontUse<T extends MessageLiteInterface> implements Parcelable {
    /**
     * A wrapper read back from a parcel holds only the bytes, so its message stays null until a or
     * b parses it.
     */
    public static final Parcelable.Creator<ProtoParsers$InternalDontUse> CREATOR =
        new Parcelable.Creator<ProtoParsers$InternalDontUse>() {
          @Override
          public ProtoParsers$InternalDontUse createFromParcel(Parcel source) {
            return new ProtoParsers$InternalDontUse<>(source.createByteArray(), null);
          }

          @Override
          public ProtoParsers$InternalDontUse[] newArray(int size) {
            return new ProtoParsers$InternalDontUse[size];
          }
        };

    private volatile byte[] bytes;
    private volatile T message;

    /**
     * At least one form must be given; the other is derived on demand, so a null in both would
     * leave nothing to derive from.
     */
    public InternalDontUse(byte[] bytes, T message) {
      if (bytes == null && message == null) {
        throw new IllegalArgumentException("Must have a message or bytes");
      }
      this.bytes = bytes;
      this.message = message;
    }

    public final T a(T defaultInstance, ExtensionRegistry registry) {
      T result = message;
      // Only the first call parses; the result is stored in the volatile field, and later calls
      // return that same instance without reading the bytes again.
      if (result == null) {
        try {
          result = (T) ProtoMessage.parseFrom((ProtoMessage) defaultInstance, bytes, registry);
        } catch (edy e) {
          // The checked parse failure is rethrown unchecked, so callers of a and b need no handler
          // for corrupt bytes.
          throw new IllegalStateException("Failed to parse the parceled message", e);
        }
        message = result;
      }
      return result;
    }

    public final T b(T defaultInstance, ExtensionRegistry registry) {
      return a(defaultInstance, registry);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The message is serialized at most once; the cached bytes are reused by every later write
      // of the same wrapper.
      if (bytes == null) {
        bytes = message.toByteArray();
      }
      dest.writeByteArray(bytes);
    }
  }
}
