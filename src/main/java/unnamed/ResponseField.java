package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one field of a response object: its input and output types, whether each is an
 * array, its output name, its safe-parcel id, the class of a nested object and an optional value
 * converter. {@link #fieldMap} links it back to the map that holds it.
 */
public final class ResponseField<I, O> extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseField> CREATOR = new SafeParcelCreator(0);

    final int version;
    public final int inType;
    public final boolean inArray;
    public final int outType;
    public final boolean outArray;
    public final String outputName;
    public final int fieldId;
    public final String className;
    public final FieldConverter converter;
    /**
     * Not final, and writeToParcel leaves it out, so the map does not travel with the field.
     */
    public NestedFieldMap fieldMap;

    public ResponseField(int version, int inType, boolean inArray, int outType, boolean outArray,
            String outputName, int fieldId, String className, FieldConverter converter) {
        this.version = version;
        this.inType = inType;
        this.inArray = inArray;
        this.outType = outType;
        this.outArray = outArray;
        this.outputName = outputName;
        this.fieldId = fieldId;
        this.className = className;
        this.converter = converter;
    }

    @Override
    public final String toString() {
        // Every field but the converter and the map.
        return "Field{versionCode=" + version + ", typeIn=" + inType + ", typeInArray=" + inArray
                + ", typeOut=" + outType + ", typeOutArray=" + outArray + ", outputFieldName=" + outputName
                + ", safeParcelFieldId=" + fieldId + ", concreteTypeName=" + className + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header leaves room for the object's size, which writeSizeAt fills in once every
        // field is written.
        int start = ParcelHelper.beginObjectHeader(parcel);
        // Readers match fields by these ids 1 to 9, so an id must not change or be reused.
        ParcelHelper.writeInt(parcel, 1, version);
        ParcelHelper.writeInt(parcel, 2, inType);
        ParcelHelper.writeBoolean(parcel, 3, inArray);
        ParcelHelper.writeInt(parcel, 4, outType);
        ParcelHelper.writeBoolean(parcel, 5, outArray);
        // With false, a null name is left out of the parcel rather than written as null.
        ParcelHelper.writeString(parcel, 6, outputName, false);
        ParcelHelper.writeInt(parcel, 7, fieldId);
        ParcelHelper.writeString(parcel, 8, className, false);
        ParcelHelper.writeParcelable(parcel, 9, converter, flags, false);
        ParcelHelper.writeSizeAt(parcel, start);
    }
}
