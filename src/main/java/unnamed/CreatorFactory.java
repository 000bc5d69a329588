/*
 * Turns a safe-parcel block into a MapEntry, NestedFieldMap or MapEntryBundle chosen by type: the
 * header gives the block's end, each field header read up to that end routes its value into
 * version, text or value, and the constructor for the type gets them. Any type other than 11 or 12
 * builds a MapEntryBundle.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the safe-parcel blocks of several classes, chosen by type. Field 1 is always the version.
 * 11 {@link MapEntry}: 2 key, 3 field. 12 {@link NestedFieldMap}: 2 bundle list, 3 name.
 * 13 {@link MapEntryBundle}: 2 key, 3 entry list. Unknown field ids are skipped.
 */
public class CreatorFactory implements Parcelable.Creator {
    private final int type;

    public CreatorFactory(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = ParcelHelper.readObjectHeader(in);
        int version = 0;
        String text = null;
        Object value = null;
        // Fields may come in any order; one that never appears keeps 0 or null.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int id = ParcelHelper.getFieldId(header);
            if (id == 1) {
                version = ParcelHelper.readInt(in, header);
            } else if (id == 2 && type == 12) {
                value = ParcelHelper.readTypedArrayList(in, header, MapEntryBundle.CREATOR);
            } else if (id == 2 || (id == 3 && type == 12)) {
                text = ParcelHelper.readString(in, header);
            } else if (id == 3 && type == 11) {
                value = ParcelHelper.readParcelable(in, header, ResponseField.CREATOR);
            } else if (id == 3 && type == 13) {
                value = ParcelHelper.readTypedArrayList(in, header, MapEntry.CREATOR);
            } else {
                ParcelHelper.skipBytes(in, header);
            }
        }
        // Checks the position against the end given by the header.
        ParcelHelper.validateEnd(in, end);
        switch (type) {
            case 11:
                return new MapEntry(version, text, (ResponseField<?, ?>) value);
            case 12:
                return new NestedFieldMap(version, (ArrayList<MapEntryBundle>) value, text);
            default:
                return new MapEntryBundle(version, text, (ArrayList<MapEntry>) value);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 11:
                return new MapEntry[size];
            case 12:
                return new NestedFieldMap[size];
            default:
                return new MapEntryBundle[size];
        }
    }
}
