/*
 * A parcelable group of typed values and removed names, written as numbered fields inside one
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of typed values, with the names removed from the group. Read back by {@link
 * SafeParcelCreator} type 13.
 */
public final class ValueGroup extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValueGroup> CREATOR = new SafeParcelCreator(13);

    public final int groupType;
    public final TypedValueEntry[] values;
    public final String[] removedNames;

    public ValueGroup(int groupType, TypedValueEntry[] values, String[] removedNames) {
        this.groupType = groupType;
        this.values = values;
        this.removedNames = removedNames;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // start marks the header and writeSizeAt takes it after the last field, so any new field
        // goes between these two calls.
        int start = ParcelHelper.beginObjectHeader(out);
        // Fields are numbered from 2 upward in declaration order: group type, values, removed
        // names.
        ParcelHelper.writeInt(out, 2, groupType);
        ParcelHelper.writeTypedArray(out, 3, values, flags);
        ParcelHelper.writeStringArray(out, 4, removedNames, false);
        ParcelHelper.writeSizeAt(out, start);
    }
}
