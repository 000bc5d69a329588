/*
 * A parcelable override holding a group name, a user name, one typed value and a committed flag,
 * written as fields 2 to 5 in one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A value set for a group and user. Read back by {@link SafeParcelCreator} type 18. */
public final class ValueOverride extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValueOverride> CREATOR = new SafeParcelCreator(18);

    public final String groupName;
    public final String userName;
    public final TypedValueEntry value;
    public final boolean committed;

    public ValueOverride(String groupName, String userName, TypedValueEntry value, boolean committed) {
        this.groupName = groupName;
        this.userName = userName;
        this.value = value;
        this.committed = committed;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeString(out, 2, groupName, false);
        ParcelHelper.writeString(out, 3, userName, false);
        // The single value goes in as a nested parcelable at field 4 with the caller's flags,
        // unlike ValueGroup, which writes an array of entries.
        ParcelHelper.writeParcelable(out, 4, value, flags, false);
        ParcelHelper.writeBoolean(out, 5, committed);
        ParcelHelper.writeSizeAt(out, start);
    }
}
