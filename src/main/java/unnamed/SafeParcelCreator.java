/*
 * Builds objects and arrays for twenty-one parcelable kinds from one class, choosing the kind by
 * the int passed at construction. newArray and createFromParcel switch on that same int, so type 5
 * pairs NamedOptionsRequest arrays with NamedOptionsRequest objects, and any value outside 0 to 19
 * gives IntPair in both methods. Each createFromParcel branch reads an object header to find its
 * end offset, then loops over tagged fields. For each field it dispatches on the id taken from the
 * field header and stores the value in a local. Fields that never appear keep their local default,
 * and the locals are passed to the target constructor in field-id order.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SafeParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and read by both methods to pick a branch. There is no range check, so
     * it may hold any int.
     */
    private final int type;

    /**
     * Only the element class depends on type. size goes straight into the array allocation, so 0
     * gives an empty array and a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new ResponseField[size];
            case 1:
                return new TextBlobRecord[size];
            case 2:
                return new KeyedBlob[size];
            case 3:
                return new StringHolder[size];
            case 4:
                return new PayloadRequest[size];
            case 5:
                return new NamedOptionsRequest[size];
            case 6:
                return new CodedMessage[size];
            case 7:
                return new TransferPayload[size];
            case 8:
                return new BinderRequest[size];
            case 9:
                return new BinderPayloadRequest[size];
            case 10:
                return new BinderConnectionRequest[size];
            case 11:
                return new EmptyParcelRequest[size];
            case 12:
                return new EmptyResult[size];
            case 13:
                return new ValueGroup[size];
            case 14:
                return new ValueGroupSet[size];
            case 15:
                return new BlobHolder[size];
            case 16:
                return new TokenTable[size];
            case 17:
                return new TypedValueEntry[size];
            case 18:
                return new ValueOverride[size];
            case 19:
                return new ValueOverrideList[size];
            // Reached for every type other than 0 through 19, for example 20 or -1. It gives
            // IntPair arrays, the same class the parsing default builds.
            default:
                return new IntPair[size];
        }
    }

    /**
     * Expects the parcel positioned at the start of an object header. The chosen branch reads
     * fields until dataPosition is no longer below the end offset, then returns a new instance of
     * the kind selected by type.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each type reads its own field layout until the object's end; unknown field ids are skipped.
        switch (type) {
            // ResponseField layout uses ids 1 to 9. Missing ints read as 0, missing booleans as
            // false, and a missing string or converter as null.
            case 0: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int version = 0;
                int inType = 0;
                boolean inArray = false;
                int outType = 0;
                boolean outArray = false;
                String outputName = null;
                int fieldId = 0;
                String className = null;
                FieldConverter converter = null;
                // Field order inside the object does not matter, because each header's id picks
                // the slot. A repeated id simply overwrites: two id 7 fields carrying 3 then 9
                // leave fieldId at 9.
                while (parcel.dataPosition() < end) {
                    // Each field starts with one int header. getFieldId takes the id from it, and
                    // the whole header is then passed to the matching reader.
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            version = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 2:
                            inType = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 3:
                            inArray = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        case 4:
                            outType = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 5:
                            outArray = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        case 6:
                            outputName = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 7:
                            fieldId = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 8:
                            className = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 9:
                            // Field 9 is a nested object decoded through FieldConverter.CREATOR.
                            // Without it, the converter stays null.
                            converter = (FieldConverter) SafeParcelHelper.createParcelable(parcel, header, FieldConverter.CREATOR);
                            break;
                        default:
                            // Ids outside 1 to 9, for example a field 10, are passed over instead
                            // of ending the read.
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                // Arguments follow field-id order 1 to 9: version, input type and flag, output
                // type and flag, output name, field id, class name and converter.
                return new ResponseField(version, inType, inArray, outType, outArray, outputName, fieldId, className, converter);
            }
            // TextBlobRecord has three strings (ids 1 to 3), a flag (id 4), three byte arrays (ids
            // 5 to 7) and a second flag (id 8). The constructor takes them in that id order, so
            // firstFlag sits between the strings and the arrays.
            case 1: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                String primaryText = null;
                String secondaryText = null;
                String tertiaryText = null;
                byte[] primaryBytes = null;
                byte[] secondaryBytes = null;
                byte[] tertiaryBytes = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            primaryText = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 2:
                            secondaryText = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 3:
                            tertiaryText = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 4:
                            firstFlag = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        case 5:
                            primaryBytes = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 6:
                            secondaryBytes = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 7:
                            tertiaryBytes = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 8:
                            secondFlag = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new TextBlobRecord(primaryText, secondaryText, tertiaryText, firstFlag, primaryBytes, secondaryBytes, tertiaryBytes, secondFlag);
            }
            // KeyedBlob: key is id 1, number is id 2 and data is id 3, passed in that order. An
            // absent number reads as 0, and absent key or data stay null.
            case 2: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int number = 0;
                byte[] data = null;
                String key = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            key = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 2:
                            number = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 3:
                            data = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new KeyedBlob(key, number, data);
            }
            // Only id 1 is read. An object with no fields yields a StringHolder wrapping null, and
            // any other id is skipped.
            case 3: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            value = SafeParcelHelper.createString(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new StringHolder(value);
            }
            // Id 2 embeds a whole nested object decoded by TransferPayload.CREATOR, not a flat
            // value. The constructor order (id, payload, flag) matches ids 1 to 3.
            case 4: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                String id = null;
                boolean flag = false;
                TransferPayload payload = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            id = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 2:
                            // The cast assumes TransferPayload.CREATOR returns a TransferPayload.
                            payload = (TransferPayload) SafeParcelHelper.createParcelable(parcel, header, TransferPayload.CREATOR);
                            break;
                        case 3:
                            flag = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new PayloadRequest(id, payload, flag);
            }
            // A name at id 1 and a nested RequestOptions at id 2. Either stays null when its field
            // is absent.
            case 5: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                String name = null;
                RequestOptions options = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            name = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 2:
                            options = (RequestOptions) SafeParcelHelper.createParcelable(parcel, header, RequestOptions.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new NamedOptionsRequest(name, options);
            }
            // code defaults to 0 and message to null when their fields are missing, so an empty
            // object gives CodedMessage(0, null).
            case 6: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int code = 0;
                String message = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            code = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 2:
                            message = SafeParcelHelper.createString(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new CodedMessage(code, message);
            }
            // TransferPayload has fourteen fields, ids 1 to 14, and the constructor takes them in
            // that id order. The locals are declared in a different order, which does not affect
            // the result.
            case 7: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                // size starts at -1 rather than 0. A parcel lacking field 6 yields size -1, while
                // absent offset (id 9) and timestamp (id 12) read as 0.
                long size = -1;
                long offset = 0;
                long timestamp = 0;
                byte[] bytes = null;
                ParcelFileDescriptor fileDescriptor = null;
                String filePath = null;
                ParcelFileDescriptor streamDescriptor = null;
                Uri uri = null;
                boolean flag = false;
                PayloadDetails details = null;
                // id and payloadType are the first two constructor arguments because they are
                // field ids 1 and 2.
                long id = 0;
                String label = null;
                String description = null;
                int payloadType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            id = SafeParcelHelper.readLong(parcel, header);
                            break;
                        case 2:
                            payloadType = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 3:
                            bytes = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 4:
                            // Ids 4 and 7 both decode a ParcelFileDescriptor through the same
                            // CREATOR but land in separate slots. One does not fill the other when
                            // absent.
                            fileDescriptor = (ParcelFileDescriptor) SafeParcelHelper.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        case 5:
                            filePath = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 6:
                            size = SafeParcelHelper.readLong(parcel, header);
                            break;
                        case 7:
                            streamDescriptor = (ParcelFileDescriptor) SafeParcelHelper.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        case 8:
                            // The Uri at id 8 is read through Uri.CREATOR as a nested object.
                            uri = (Uri) SafeParcelHelper.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 9:
                            offset = SafeParcelHelper.readLong(parcel, header);
                            break;
                        case 10:
                            flag = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        case 11:
                            // Id 11 nests a PayloadDetails through its own CREATOR, and stays null
                            // when absent.
                            details = (PayloadDetails) SafeParcelHelper.createParcelable(parcel, header, PayloadDetails.CREATOR);
                            break;
                        case 12:
                            timestamp = SafeParcelHelper.readLong(parcel, header);
                            break;
                        case 13:
                            label = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 14:
                            description = SafeParcelHelper.createString(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new TransferPayload(id, payloadType, bytes, fileDescriptor, filePath, size, streamDescriptor, uri, offset, flag, details, timestamp, label, description);
            }
            // Id 1 is a binder read with readIBinder rather than through a CREATOR, and id 2 is a
            // name. Both stay null when absent.
            case 8: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                IBinder binder = null;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            binder = SafeParcelHelper.readIBinder(parcel, header);
                            break;
                        case 2:
                            name = SafeParcelHelper.createString(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new BinderRequest(binder, name);
            }
            // Combines a binder (id 1), a string array (id 2), a nested TransferPayload (id 3) and
            // a flag (id 4), passed in that order. Absent fields give null, or false for the flag.
            case 9: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                IBinder binder = null;
                String[] ids = null;
                TransferPayload payload = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            binder = SafeParcelHelper.readIBinder(parcel, header);
                            break;
                        case 2:
                            ids = SafeParcelHelper.createStringArray(parcel, header);
                            break;
                        case 3:
                            payload = (TransferPayload) SafeParcelHelper.createParcelable(parcel, header, TransferPayload.CREATOR);
                            break;
                        case 4:
                            flag = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new BinderPayloadRequest(binder, ids, payload, flag);
            }
            // Eight fields, three of them binders: callback (id 1), listener (id 2) and
            // extraBinder (id 7). The locals are declared out of id order, but the constructor
            // call below uses id order 1 to 8.
            case 10: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                IBinder extraBinder = null;
                String id = null;
                byte[] data = null;
                IBinder listener = null;
                ConnectionOptions options = null;
                String name = null;
                IBinder callback = null;
                // timestamp is id 5 and reads as 0 when absent.
                long timestamp = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            callback = SafeParcelHelper.readIBinder(parcel, header);
                            break;
                        case 2:
                            listener = SafeParcelHelper.readIBinder(parcel, header);
                            break;
                        case 3:
                            name = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 4:
                            id = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 5:
                            timestamp = SafeParcelHelper.readLong(parcel, header);
                            break;
                        case 6:
                            // Id 6 nests a ConnectionOptions decoded by its own CREATOR.
                            options = (ConnectionOptions) SafeParcelHelper.createParcelable(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        case 7:
                            extraBinder = SafeParcelHelper.readIBinder(parcel, header);
                            break;
                        case 8:
                            data = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                // Argument order is callback, listener, name, id, timestamp, options, extraBinder,
                // data, which matches ids 1 to 8.
                return new BinderConnectionRequest(callback, listener, name, id, timestamp, options, extraBinder, data);
            }
            // No field id is known here, so every header is handed to skipUnknownField. The result
            // is an EmptyParcelRequest whatever the object contains, but the loop still walks its
            // fields up to end.
            case 11: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelHelper.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new EmptyParcelRequest();
            }
            // Same shape as type 11, yielding EmptyResult. Every field present is skipped.
            case 12: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelHelper.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new EmptyResult();
            }
            // ValueGroup ids start at 2, so a field with id 1 falls to the default and is skipped.
            // groupType reads as 0 and both arrays as null when absent.
            case 13: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int groupType = 0;
                TypedValueEntry[] values = null;
                String[] removedNames = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            groupType = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 3:
                            // Id 3 is a typed array whose elements are each decoded by
                            // TypedValueEntry.CREATOR. The cast assumes createTypedArray returns
                            // an array of that element class.
                            values = (TypedValueEntry[]) SafeParcelHelper.createTypedArray(parcel, header, TypedValueEntry.CREATOR);
                            break;
                        case 4:
                            // Id 4 is a plain string array, read separately from the typed values.
                            removedNames = SafeParcelHelper.createStringArray(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new ValueGroup(groupType, values, removedNames);
            }
            // ValueGroupSet uses ids 2 to 7. The constructor takes them in id order: two tokens,
            // the groups, the delta flag, the token bytes, and the hash.
            case 14: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                String serverToken = null;
                // hash is a long at id 7 and reads as 0 when absent. delta reads as false.
                long hash = 0;
                byte[] tokenBytes = null;
                ValueGroup[] groups = null;
                String snapshotToken = null;
                boolean delta = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            serverToken = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 3:
                            snapshotToken = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 4:
                            // Id 4 decodes each array element with ValueGroup.CREATOR, so each
                            // group carries its own header and fields inside this object.
                            groups = (ValueGroup[]) SafeParcelHelper.createTypedArray(parcel, header, ValueGroup.CREATOR);
                            break;
                        case 5:
                            delta = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        case 6:
                            tokenBytes = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 7:
                            hash = SafeParcelHelper.readLong(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new ValueGroupSet(serverToken, snapshotToken, groups, delta, tokenBytes, hash);
            }
            // Only id 2 is read. Id 1, like any other id, is skipped, so a BlobHolder built from
            // an empty object holds null.
            case 15: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                byte[] data = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            data = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new BlobHolder(data);
            }
            // TokenTable holds a key (id 2), one byte array (id 3), four lists of byte arrays (ids
            // 4 to 7), an int array (id 8), a fifth list of byte arrays (id 9) and a second int
            // array (id 10). All default to null.
            case 16: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int[] extraIds = null;
                byte[][] extraTokenList = null;
                int[] ids = null;
                byte[][] fourthTokenList = null;
                byte[][] thirdTokenList = null;
                byte[][] secondTokenList = null;
                byte[][] firstTokenList = null;
                String key = null;
                byte[] rawToken = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            key = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 3:
                            rawToken = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 4:
                            // Ids 4, 5, 6 and 7 each use createByteArrayArray but fill separate
                            // locals, so a parcel carrying only id 6 leaves the other three lists
                            // null.
                            firstTokenList = SafeParcelHelper.createByteArrayArray(parcel, header);
                            break;
                        case 5:
                            secondTokenList = SafeParcelHelper.createByteArrayArray(parcel, header);
                            break;
                        case 6:
                            thirdTokenList = SafeParcelHelper.createByteArrayArray(parcel, header);
                            break;
                        case 7:
                            fourthTokenList = SafeParcelHelper.createByteArrayArray(parcel, header);
                            break;
                        case 8:
                            ids = SafeParcelHelper.createIntArray(parcel, header);
                            break;
                        case 9:
                            extraTokenList = SafeParcelHelper.createByteArrayArray(parcel, header);
                            break;
                        case 10:
                            extraIds = SafeParcelHelper.createIntArray(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                // The constructor arguments follow ids 2 to 10 in order.
                return new TokenTable(key, rawToken, firstTokenList, secondTokenList, thirdTokenList, fourthTokenList, ids, extraTokenList, extraIds);
            }
            // TypedValueEntry has slots for a long, a boolean, a double, a string and bytes, plus
            // two int codes at ids 8 and 9. Each slot is read independently, so a parcel may fill
            // several of them or none.
            case 17: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int valueType = 0;
                int storageType = 0;
                boolean booleanValue = false;
                long longValue = 0;
                // doubleValue is read with readDouble at id 5. Absent, it stays 0.0, just as an
                // absent long stays 0.
                double doubleValue = 0.0d;
                String stringValue = null;
                String name = null;
                byte[] bytesValue = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            name = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 3:
                            longValue = SafeParcelHelper.readLong(parcel, header);
                            break;
                        case 4:
                            booleanValue = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        case 5:
                            doubleValue = SafeParcelHelper.readDouble(parcel, header);
                            break;
                        case 6:
                            stringValue = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 7:
                            bytesValue = SafeParcelHelper.createByteArray(parcel, header);
                            break;
                        case 8:
                            valueType = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 9:
                            storageType = SafeParcelHelper.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                // Arguments go name, long, boolean, double, string, bytes, valueType, storageType,
                // which matches ids 2 to 9.
                return new TypedValueEntry(name, longValue, booleanValue, doubleValue, stringValue, bytesValue, valueType, storageType);
            }
            // ValueOverride: two strings (ids 2 and 3), a nested TypedValueEntry (id 4) and a
            // committed flag (id 5), passed in id order.
            case 18: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                String groupName = null;
                String userName = null;
                boolean committed = false;
                TypedValueEntry value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            groupName = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 3:
                            userName = SafeParcelHelper.createString(parcel, header);
                            break;
                        case 4:
                            // Id 4 decodes a single nested entry, not an array, through
                            // TypedValueEntry.CREATOR.
                            value = (TypedValueEntry) SafeParcelHelper.createParcelable(parcel, header, TypedValueEntry.CREATOR);
                            break;
                        case 5:
                            committed = SafeParcelHelper.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new ValueOverride(groupName, userName, value, committed);
            }
            // Id 2 is a typed list. Any other id, including 1, is skipped.
            case 19: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 2:
                            // The raw cast of ValueOverride.CREATOR lets createTypedList accept
                            // it. list stays null when the field is absent, rather than becoming
                            // an empty list.
                            list = SafeParcelHelper.createTypedList(parcel, header, (Parcelable.Creator) ValueOverride.CREATOR);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new ValueOverrideList(list);
            }
            // Handles every type outside 0 to 19: IntPair from ids 1 and 2, both 0 when absent.
            default: {
                int end = SafeParcelHelper.readHeaderEnd(parcel);
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (SafeParcelHelper.getFieldId(header)) {
                        case 1:
                            first = SafeParcelHelper.readInt(parcel, header);
                            break;
                        case 2:
                            second = SafeParcelHelper.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelHelper.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelHelper.ensureAtEnd(parcel, end);
                return new IntPair(first, second);
            }
        }
    }

    /**
     * Accepts any int. For example, 25 selects the default branches, so newArray and
     * createFromParcel both produce IntPair.
     */
    public SafeParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Static and independent of type. isZero(0) is true, and any other int, negatives included,
     * gives false.
     */
    public static boolean isZero(int integer)
    {
        return integer == 0;
    }

    /**
     * Compares the reference with null only, so an empty collection or array gives false.
     */
    public static boolean isNull(Object value)
    {
        return value == null;
    }
}
