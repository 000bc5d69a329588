/*
 * Carries one payload's description across a Parcel: its bytes, or a file or stream descriptor, a
 * uri, size, offset, details and labels. All fields are final and set only by the constructor.
 * writeToParcel writes each one under its own field number inside an object header, and the
 * creator at type 7 reads the parcel back.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * A payload to transfer: its bytes, a file or a stream, with its size, offset and labels. Read
 * back by {@link SafeParcelCreator} type 7.
 */
public final class TransferPayload extends AbstractSafeParcelable {
    /**
     * Reading goes through the shared SafeParcelCreator, picked by type 7 rather than by a class
     * of its own.
     */
    public static final Parcelable.Creator<TransferPayload> CREATOR = new SafeParcelCreator(7);

    public final long id;
    public final int payloadType;
    public final byte[] bytes;
    public final ParcelFileDescriptor fileDescriptor;
    public final String filePath;
    public final long size;
    public final ParcelFileDescriptor streamDescriptor;
    public final Uri uri;
    public final long offset;
    public final boolean flag;
    public final PayloadDetails details;
    public final long timestamp;
    public final String label;
    public final String description;

    public TransferPayload(long id, int payloadType, byte[] bytes, ParcelFileDescriptor fileDescriptor, String filePath, long size, ParcelFileDescriptor streamDescriptor, Uri uri, long offset, boolean flag, PayloadDetails details, long timestamp, String label, String description) {
        this.id = id;
        this.payloadType = payloadType;
        this.bytes = bytes;
        this.fileDescriptor = fileDescriptor;
        this.filePath = filePath;
        this.size = size;
        this.streamDescriptor = streamDescriptor;
        this.uri = uri;
        this.offset = offset;
        this.flag = flag;
        this.details = details;
        this.timestamp = timestamp;
        this.label = label;
        this.description = description;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position is needed by writeSizeAt at the end, which closes this
        // header.
        int start = ParcelHelper.beginObjectHeader(out);
        // Field numbers run 1 to 14 in constructor order. Changing a number changes which slot a
        // value lands in for the reader.
        ParcelHelper.writeLong(out, 1, id);
        ParcelHelper.writeInt(out, 2, payloadType);
        ParcelHelper.writeByteArray(out, 3, bytes, false);
        // The caller's flags go on to the descriptor and other Parcelable writes. The trailing
        // false is passed the same way for every object-valued field.
        ParcelHelper.writeParcelable(out, 4, fileDescriptor, flags, false);
        ParcelHelper.writeString(out, 5, filePath, false);
        ParcelHelper.writeLong(out, 6, size);
        ParcelHelper.writeParcelable(out, 7, streamDescriptor, flags, false);
        ParcelHelper.writeParcelable(out, 8, uri, flags, false);
        ParcelHelper.writeLong(out, 9, offset);
        ParcelHelper.writeBoolean(out, 10, flag);
        ParcelHelper.writeParcelable(out, 11, details, flags, false);
        ParcelHelper.writeLong(out, 12, timestamp);
        ParcelHelper.writeString(out, 13, label, false);
        ParcelHelper.writeString(out, 14, description, false);
        // Must come after the last field, since it closes the header opened at start.
        ParcelHelper.writeSizeAt(out, start);
    }
}
