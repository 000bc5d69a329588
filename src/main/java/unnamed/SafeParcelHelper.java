/*
 * Forwards static reads and writes of safe parcels to ParcelHelper under other names, adding only
 * getFieldId, and doubles as a two-valued job result; success() and failure() hand out the same
 * two instances on every call. A writer calls beginObjectHeader, then the field writes, then
 * finishObjectHeader with the start it got. A reader calls readHeaderEnd, passes each field's
 * header to getFieldId to choose a branch, then either reads the field or skips it, and ends with
 * ensureAtEnd.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Safe-parcel reading and writing under the names its callers use; the work is done by
 * {@link ParcelHelper}. An instance is the outcome of a background job: {@link #success()} or
 * {@link #failure()}.
 */
public class SafeParcelHelper {
    /**
     * One instance per outcome, so callers get the same object on each call; comparing by identity
     * holds only for instances from these factories, since the package-private constructor can
     * make more.
     */
    private static final SafeParcelHelper SUCCESS = new SafeParcelHelper(true);
    private static final SafeParcelHelper FAILURE = new SafeParcelHelper(false);

    public final boolean succeeded;

    SafeParcelHelper(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public static SafeParcelHelper success() { return SUCCESS; }
    public static SafeParcelHelper failure() { return FAILURE; }

    public static int beginObjectHeader(Parcel parcel) { return ParcelHelper.beginObjectHeader(parcel); }
    /**
     * Takes the start from beginObjectHeader and hands it to writeSizeAt; it must be called after
     * the last field write of that object.
     */
    public static void finishObjectHeader(Parcel parcel, int start) { ParcelHelper.writeSizeAt(parcel, start); }
    public static void writeInt(Parcel parcel, int id, int value) { ParcelHelper.writeInt(parcel, id, value); }
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) { ParcelHelper.writeString(parcel, id, value, writeNull); }
    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> list) { ParcelHelper.writeTypedList(parcel, id, list); }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        ParcelHelper.writeParcelable(parcel, id, value, flags, writeNull);
    }

    /**
     * Returns what ParcelHelper.readObjectHeader returns, the end that the caller later passes to
     * ensureAtEnd.
     */
    public static int readHeaderEnd(Parcel parcel) { return ParcelHelper.readObjectHeader(parcel); }
    public static void ensureAtEnd(Parcel parcel, int end) { ParcelHelper.validateEnd(parcel, end); }
    /**
     * The field id is the low 16 bits of the header: a header of 0x00040002 gives id 2, and the
     * upper 16 bits are dropped.
     */
    public static int getFieldId(int header) { return header & 0xFFFF; }
    /**
     * Like the read methods below, this takes the whole header, not the result of getFieldId.
     */
    public static void skipUnknownField(Parcel parcel, int header) { ParcelHelper.skipBytes(parcel, header); }
    public static int readInt(Parcel parcel, int header) { return ParcelHelper.readInt(parcel, header); }
    public static long readLong(Parcel parcel, int header) { return ParcelHelper.readLong(parcel, header); }
    public static double readDouble(Parcel parcel, int header) { return ParcelHelper.readDouble(parcel, header); }
    public static boolean readBoolean(Parcel parcel, int header) { return ParcelHelper.readBoolean(parcel, header); }
    public static IBinder readIBinder(Parcel parcel, int header) { return ParcelHelper.readIBinder(parcel, header); }
    public static String createString(Parcel parcel, int header) { return ParcelHelper.readString(parcel, header); }
    public static String[] createStringArray(Parcel parcel, int header) { return ParcelHelper.readStringArray(parcel, header); }
    public static byte[] createByteArray(Parcel parcel, int header) { return ParcelHelper.readByteArray(parcel, header); }
    public static byte[][] createByteArrayArray(Parcel parcel, int header) { return ParcelHelper.readByteArrayArray(parcel, header); }
    public static int[] createIntArray(Parcel parcel, int header) { return ParcelHelper.readIntArray(parcel, header); }
    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) { return ParcelHelper.readTypedArray(parcel, header, creator); }
    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) { return ParcelHelper.readTypedArrayList(parcel, header, creator); }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return ParcelHelper.readParcelable(parcel, header, creator);
    }
}
