/*
 * Reads and writes Android Parcel fields in a tagged layout. Each field starts with an int whose
 * low 16 bits carry the field id and whose high 16 bits carry the payload size, or 0xFFFF when the
 * size follows as its own int. Fixed-size writers emit the short header directly. Variable-size
 * writers call writeHeaderStart, write the payload, then call writeSizeAt to patch the placeholder
 * with the byte count. Readers take a header int, get the size through readFieldSize and, after
 * reading, seek to start plus size so any unread bytes are skipped. Object blocks use header id
 * 20293; readObjectHeader returns the block end for validateEnd.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EdgeEffect;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ParcelHelper
{
    /**
     * With a null list, writeNull decides what happens. True writes a header with size 0, which
     * readStringArrayList turns back into null; false omits the field, so the reader never sees
     * its id.
     */
    public static void writeStringList(Parcel parcel, int value, List<String> list,
            boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, value, 0);
            }
            return;
        }
        int start = writeHeaderStart(parcel, value);
        parcel.writeStringList(list);
        writeSizeAt(parcel, start);
    }
    
    /**
     * The payload is the array count followed by each inner array, and readByteArrayArray reads it
     * back in that order. A null outer array writes nothing.
     */
    public static void writeByteArrayArray(Parcel parcel, int id, byte[][] v) {
        if (v == null) {
            return;
        }
        int size = writeHeaderStart(parcel, id);
        int length = v.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            parcel.writeByteArray(v[i]);
        }
        writeSizeAt(parcel, size);
    }
    
    public static void writeIBinder(Parcel parcel, int n, IBinder value) {
        if (value == null) {
            return;
        }
        int start = writeHeaderStart(parcel, n);
        parcel.writeStrongBinder(value);
        writeSizeAt(parcel, start);
    }
    
    public static void writeInteger(Parcel parcel, int value, Integer v) {
        if (v == null) {
            return;
        }
        // Fixed-size values get a short header with size 4 in its high bits and no separate size
        // int. The read side checks this with enforceSize or checkSize.
        writeHeader(parcel, value, 4);
        parcel.writeInt((int)v);
    }
    
    public static void writeLongObject(Parcel parcel, int value, Long v) {
        if (v == null) {
            return;
        }
        writeHeader(parcel, value, 8);
        parcel.writeLong((long)v);
    }
    
    /**
     * Each element is written as 0 when null, otherwise as its byte length followed by its data
     * via writeParcelableSized. n is passed through as the writeToParcel flags.
     */
    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int value, T[] array, int n) {
        if (array == null) {
            return;
        }
        int start = writeHeaderStart(parcel, value);
        int length = array.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            final T t = array[i];
            if (t == null) {
                parcel.writeInt(0);
            }
            else {
                writeParcelableSized(parcel, t, n);
            }
        }
        writeSizeAt(parcel, start);
    }
    
    /**
     * Same element layout as writeTypedArray, with writeToParcel flags fixed at 0.
     */
    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int value, List<T> list) {
        if (list == null) {
            return;
        }
        int start = writeHeaderStart(parcel, value);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            final T t = list.get(i);
            if (t == null) {
                parcel.writeInt(0);
            }
            else {
                writeParcelableSized(parcel, t, 0);
            }
        }
        writeSizeAt(parcel, start);
    }
    
    public static double readDouble(Parcel parcel, int value) {
        // enforceSize consumes the size, reading an extra int for a long-form header, and throws
        // unless the size is 8. The position is then on the double itself.
        enforceSize(parcel, value, 8);
        return parcel.readDouble();
    }
    
    public static float readFloat(Parcel parcel, int value) {
        enforceSize(parcel, value, 4);
        return parcel.readFloat();
    }
    
    public static int readInt(Parcel parcel, int value) {
        enforceSize(parcel, value, 4);
        return parcel.readInt();
    }
    
    // The size sits in the header's high 16 bits; 0xFFFF there means it follows as a separate int.
    public static int readFieldSize(Parcel parcel, int value) {
        // Example: header 0x00040003 yields size 4 without reading; header 0xFFFF0003 reads the
        // next int as the size. The shift binds tighter than the mask, so it runs first.
        if ((value & 0xFFFF0000) != 0xFFFF0000) {
            return value >> 16 & 0xFFFF;
        }
        return parcel.readInt();
    }
    
    public static int readObjectHeader(Parcel parcel) {
        final int header = parcel.readInt();
        final int fieldSize = readFieldSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        // The low 16 bits must be 20293, the id beginObjectHeader writes; any other value is
        // rejected as not an object block.
        if (getObjectType(header) == 20293) {
            final int n = fieldSize + dataPosition;
            // The n >= dataPosition test catches int overflow from a huge size, and n <= dataSize
            // keeps the end inside the parcel. Example: size 40 read at position 100 in a 200-byte
            // parcel returns 140.
            if (n >= dataPosition && n <= parcel.dataSize()) {
                return n;
            }
            final StringBuilder sb = new StringBuilder(54);
            sb.append("Size read is invalid start=");
            sb.append(dataPosition);
            sb.append(" end=");
            sb.append(n);
            throw new ParcelReadException(sb.toString(), parcel);
        }
        else {
            final String value = String.valueOf(Integer.toHexString(header));
            final String message;
            if (value.length() != 0) {
                message = "Expected object header. Got 0x".concat(value);
            }
            else {
                message = new String("Expected object header. Got 0x");
            }
            throw new ParcelReadException(message, parcel);
        }
    }
    
    public static long readLong(Parcel parcel, int n) {
        enforceSize(parcel, n, 8);
        return parcel.readLong();
    }
    
    public static Bundle readBundle(Parcel parcel, int n) {
        // A zero size is the writers' null marker, so nothing follows and the position is left as
        // it is.
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final Bundle bundle = parcel.readBundle();
        // Seeking to start plus size, instead of trusting where readBundle stopped, keeps the next
        // header aligned even when the payload holds more bytes than were read.
        parcel.setDataPosition(fieldSize + dataPosition);
        return bundle;
    }
    
    public static IBinder readIBinder(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final IBinder strongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(fieldSize + dataPosition);
        return strongBinder;
    }
    
    public static Parcel readParcel(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final Parcel obtain = Parcel.obtain();
        // Copies the field's bytes into a new Parcel from Parcel.obtain, which then belongs to the
        // caller. The source parcel then moves past the field.
        obtain.appendFrom(parcel, dataPosition, fieldSize);
        parcel.setDataPosition(fieldSize + dataPosition);
        return obtain;
    }
    
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int n, Parcelable.Creator<T> creator) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        // The creator reads from the shared parcel, and the seek afterwards realigns however many
        // bytes it consumed.
        final T object = (T)creator.createFromParcel(parcel);
        parcel.setDataPosition(fieldSize + dataPosition);
        return object;
    }
    
    public static Integer readIntegerObject(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        if (fieldSize == 0) {
            return null;
        }
        // checkSize reuses the size already read; calling enforceSize here would read the size
        // from the header a second time.
        checkSize(parcel, fieldSize, 4);
        return parcel.readInt();
    }
    
    public static Long readLongObject(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        if (fieldSize == 0) {
            return null;
        }
        checkSize(parcel, fieldSize, 8);
        return parcel.readLong();
    }
    
    public static String readString(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final String string = parcel.readString();
        parcel.setDataPosition(dataPosition + fieldSize);
        return string;
    }
    
    public static BigDecimal readBigDecimal(Parcel parcel, final int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        // The payload is the unscaled value's two's-complement big-endian bytes, then the scale.
        // Example: bytes 0x04 0xD2 with scale 2 give 1234 × 10^-2 = 12.34.
        final byte[] byteArray = parcel.createByteArray();
        final int scale = parcel.readInt();
        parcel.setDataPosition(dataPosition + fieldSize);
        return new BigDecimal(new BigInteger(byteArray), scale);
    }
    
    public static BigInteger readBigInteger(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        // The parameter n is reused to hold the field's end position.
        n = dataPosition + fieldSize;
        final byte[] byteArray = parcel.createByteArray();
        parcel.setDataPosition(n);
        return new BigInteger(byteArray);
    }
    
    public static ArrayList<String> readStringArrayList(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final ArrayList<String> stringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(fieldSize + dataPosition);
        return stringArrayList;
    }
    
    public static <T> ArrayList<T> readTypedArrayList(Parcel parcel, int n, Parcelable.Creator<T> creator) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final ArrayList<T> typedArrayList = parcel.createTypedArrayList((Parcelable.Creator<T>)creator);
        parcel.setDataPosition(fieldSize + dataPosition);
        return typedArrayList;
    }
    
    public static void validateEnd(final Parcel parcel, final int n) {
        // Any mismatch throws, whether the reader consumed too much or too little of the block.
        if (parcel.dataPosition() != n) {
            final StringBuilder sb = new StringBuilder(37);
            sb.append("Overread allowed size end=");
            sb.append(n);
            throw new ParcelReadException(sb.toString(), parcel);
        }
    }

    public EdgeEffect createEdgeEffect(RecyclerView recyclerView) {
        throw null;
    }
    
    static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public static void enforceSize(Parcel parcel, int value, int v) {
        final int fieldSize = readFieldSize(parcel, value);
        if (fieldSize != v) {
            final String hexString = Integer.toHexString(fieldSize);
            // value is reused for the hex string's length, which only sizes the builder.
            value = String.valueOf(hexString).length();
            final StringBuilder sb = new StringBuilder(46 + value);
            sb.append("Expected size ");
            sb.append(v);
            sb.append(" got ");
            sb.append(fieldSize);
            sb.append("");
            sb.append(hexString);
            sb.append(")");
            throw new ParcelReadException(sb.toString(), parcel);
        }
    }
    
    public static void skipBytes(Parcel parcel, int delta) {
        // Advances by the header's size without reading the payload, which is how an unknown field
        // id is passed over. A long-form header also has its size int consumed first.
        final int fieldSize = readFieldSize(parcel, delta);
        parcel.setDataPosition(parcel.dataPosition() + fieldSize);
    }
    
    public static boolean readBoolean(Parcel parcel, int n) {
        enforceSize(parcel, n, 4);
        // Any nonzero int reads as true, matching the 1 or 0 that writeBoolean stores.
        return parcel.readInt() != 0;
    }
    
    public static byte[] readByteArray(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final byte[] byteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + fieldSize);
        return byteArray;
    }
    
    public static int[] readIntArray(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final int[] intArray = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + fieldSize);
        return intArray;
    }
    
    public static <T> T[] readTypedArray(Parcel parcel, int n, Parcelable.Creator<T> creator) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final T[] typedArray = parcel.createTypedArray((Parcelable.Creator<T>)creator);
        parcel.setDataPosition(dataPosition + fieldSize);
        return typedArray;
    }
    
    public static String[] readStringArray(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        final String[] stringArray = parcel.createStringArray();
        parcel.setDataPosition(fieldSize + dataPosition);
        return stringArray;
    }
    
    public static byte[][] readByteArrayArray(Parcel parcel, int n) {
        final int fieldSize = readFieldSize(parcel, n);
        final int dataPosition = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        // The count comes first, then that many byte arrays, as writeByteArrayArray writes them.
        final int count = parcel.readInt();
        final byte[][] value = new byte[count][];
        for (n = 0; n < count; ++n) {
            value[n] = parcel.createByteArray();
        }
        parcel.setDataPosition(dataPosition + fieldSize);
        return value;
    }
    
    private static <T extends Parcelable> void writeParcelableSized(Parcel parcel, T t, int n) {
        final int dataPosition = parcel.dataPosition();
        // This 1 is a placeholder. Once the element has written itself, the method seeks back,
        // overwrites it with the element's byte length, and returns to the end. Example:
        // placeholder at 40 and data from 44 to 64 stores 20 at 40.
        parcel.writeInt(1);
        final int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, n);
        final int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }
    
    private static void checkSize(Parcel parcel, int value, int v) {
        // Same check and message as enforceSize, but applied to a size the caller already holds.
        if (value != v) {
            final String hexString = Integer.toHexString(value);
            final int length = String.valueOf(hexString).length();
            final StringBuilder sb = new StringBuilder(46 + length);
            sb.append("Expected size ");
            sb.append(v);
            sb.append(" got ");
            sb.append(value);
            sb.append("");
            sb.append(hexString);
            sb.append(")");
            throw new ParcelReadException(sb.toString(), parcel);
        }
    }
    
    static void setStateDescription(View view, CharSequence stateDescription) {
        view.setStateDescription(stateDescription);
    }
    
    public static ParcelHelper createDefault() {
        return new DefaultParcelHelper();
    }

    public static ParcelHelper createWithDefaults() {
        return new ParcelHelperWithDefaults(ParcelDefaults.DEFAULT);
    }
    
    public static String encodeBase64(final byte[] array) {
        if (array == null) {
            return null;
        }
        // Flags 0 is Base64.DEFAULT, which pads and wraps long output into lines. Null input gives
        // null.
        return Base64.encodeToString(array, 0);
    }
    
    public static String encodeBase64Lines(final byte[] array) {
        if (array == null) {
            return null;
        }
        // Flags 10 is Base64.URL_SAFE combined with Base64.NO_WRAP: the URL-safe alphabet with no
        // line breaks.
        return Base64.encodeToString(array, 10);
    }
    
    public static <T> void appendJoined(final StringBuilder sb, final T[] array) {
        // Elements are joined by a bare comma through StringBuilder.append(Object), so a null
        // element appears as "null". An empty array appends nothing.
        for (int length = array.length, i = 0; i < length; ++i) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(array[i]);
        }
    }
    
    public static boolean containsInt(final int[] array, final int i) {
        // Linear scan; an empty array gives false.
        for (int length = array.length, j = 0; j < length; ++j) {
            if (array[j] == i) {
                return true;
            }
        }
        return false;
    }
    
    public static int beginObjectHeader(final Parcel parcel) {
        // Returns the position just after the size placeholder. Pass it to writeSizeAt or
        // finishObjectHeader once the block's fields are written.
        return writeHeaderStart(parcel, 20293);
    }
    
    // Writes the header and a size placeholder that writeSizeAt fills in later.
    public static int writeHeaderStart(Parcel parcel, final int n) {
        // Setting the high half to 0xFFFF marks the long form, so the real size may exceed 16
        // bits. Only the id's low 16 bits survive reading.
        parcel.writeInt(n | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
    
    public static void writeSizeAt(final Parcel parcel, final int n) {
        final int dataPosition = parcel.dataPosition();
        // The placeholder is the 4 bytes just before start, so the stored size counts only payload
        // bytes. Example: start 8 and end 20 writes 12 at position 4, then restores position 20.
        parcel.setDataPosition(n - 4);
        parcel.writeInt(dataPosition - n);
        parcel.setDataPosition(dataPosition);
    }
    
    public static void writeBoolean(final Parcel parcel, final int n, final boolean b) {
        writeHeader(parcel, n, 4);
        parcel.writeInt(b ? 1 : 0);
    }
    
    public static void writeBundle(final Parcel parcel, final int n, final Bundle bundle, final boolean b) {
        // b plays the same role as writeNull in writeStringList.
        if (bundle == null) {
            if (b) {
                writeHeader(parcel, n, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, n);
        parcel.writeBundle(bundle);
        writeSizeAt(parcel, headerStart);
    }
    
    public static void writeByteArray(final Parcel parcel, final int n, final byte[] array, final boolean b) {
        if (array == null) {
            if (b) {
                writeHeader(parcel, n, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, n);
        parcel.writeByteArray(array);
        writeSizeAt(parcel, headerStart);
    }
    
    public static void writeDouble(final Parcel parcel, final int n, final double v) {
        writeHeader(parcel, n, 8);
        parcel.writeDouble(v);
    }
    
    public static void writeHeader(Parcel parcel, int n, final int size) {
        // size must fit in 16 bits and stay below 0xFFFF, which would read as the long form. Every
        // caller here passes 0, 4 or 8.
        parcel.writeInt(n | size << 16);
    }
    
    public static void writeInt(Parcel parcel, int value, final int n) {
        writeHeader(parcel, value, 4);
        parcel.writeInt(n);
    }
    
    public static void writeIntArray(Parcel parcel, int value, final int[] array, final boolean b) {
        if (array == null) {
            if (b) {
                writeHeader(parcel, value, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, value);
        parcel.writeIntArray(array);
        writeSizeAt(parcel, headerStart);
    }
    
    public static void writeLong(final Parcel parcel, final int n, final long v) {
        writeHeader(parcel, n, 8);
        parcel.writeLong(v);
    }
    
    public static void writeParcel(final Parcel parcel, final int n, final Parcel source, final boolean b) {
        if (source == null) {
            if (b) {
                writeHeader(parcel, n, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, n);
        // Appends all of the source's bytes whatever its current position; readParcel recovers
        // them as a separate Parcel.
        parcel.appendFrom(source, 0, source.dataSize());
        writeSizeAt(parcel, headerStart);
    }
    
    public static void writeParcelable(final Parcel parcel, final int n, final Parcelable parcelable, final int flags, final boolean b) {
        if (parcelable == null) {
            if (b) {
                writeHeader(parcel, n, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, n);
        parcelable.writeToParcel(parcel, flags);
        writeSizeAt(parcel, headerStart);
    }
    
    public static void writeString(Parcel parcel, int value, final String s, final boolean b) {
        if (s == null) {
            if (b) {
                writeHeader(parcel, value, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, value);
        parcel.writeString(s);
        writeSizeAt(parcel, headerStart);
    }
    
    public static void writeStringArray(Parcel parcel, int value, final String[] array, final boolean b) {
        if (array == null) {
            if (b) {
                writeHeader(parcel, value, 0);
            }
            return;
        }
        final int headerStart = writeHeaderStart(parcel, value);
        parcel.writeStringArray(array);
        writeSizeAt(parcel, headerStart);
    }
    
    public static int getObjectType(final int n) {
        return 0xFFFF & n;
    }
    
    public static String networkTypeName(int n) {
        // Codes 1 through 5 have their own names; every other value, including 0 and negatives,
        // falls to the default name.
        switch (n) {
            case 2: {
                return "CONNECTED";
            }
            case 3: {
                return "UNMETERED";
            }
            case 4: {
                return "NOT_ROAMING";
            }
            case 5: {
                return "METERED";
            }
            case 1: {
                return "NOT_REQUIRED";
            }
            default: {
                return "TEMPORARILY_UNMETERED";
            }
        }
    }

    public static ParcelHelper createEmpty() {
        return new EmptyParcelHelper();
    }

    // Safe-parcel names the readers and writers use: a field header's id, an object block's end.
    public static int getFieldId(int header) { return header & 0xFFFF; }
    /**
     * Returns the block's end position, which skipToBlockEnd checks once the fields have been
     * read.
     */
    public static int readBlockEnd(Parcel parcel) { return readObjectHeader(parcel); }
    /**
     * Does not move the position: it throws unless the reader already stands exactly at end.
     */
    public static void skipToBlockEnd(Parcel parcel, int end) { validateEnd(parcel, end); }
    /**
     * Passes over a field by its header size, as skipBytes does.
     */
    public static void skipUnknownField(Parcel parcel, int header) { skipBytes(parcel, header); }
    public static Integer readIntObject(Parcel parcel, int header) { return readIntegerObject(parcel, header); }
    public static ArrayList<String> readStringList(Parcel parcel, int header) { return readStringArrayList(parcel, header); }
    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) { return readTypedArrayList(parcel, header, creator); }
    public static int beginHeader(Parcel parcel) { return beginObjectHeader(parcel); }
    public static void finishHeader(Parcel parcel, int start) { writeSizeAt(parcel, start); }
    public static void finishObjectHeader(Parcel parcel, int start) { writeSizeAt(parcel, start); }

    // Plain binder-call arguments: a boolean as an int, a parcelable behind a 1/0 presence int.
    public static boolean readBoolean(Parcel parcel) { return parcel.readInt() != 0; }
    public static void writeBoolean(Parcel parcel, boolean value) { parcel.writeInt(value ? 1 : 0); }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Pairs with writeParcelable(Parcel, Parcelable) below: a 0 int means null, and any other
        // int means an object follows.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface writes a null binder instead of calling asBinder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeBinder(Parcel parcel, IInterface value) { writeInterface(parcel, value); }
}
