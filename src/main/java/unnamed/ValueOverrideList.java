/*
 * A parcelable wrapper around a list of overrides, written as a single field inside one object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A list of value overrides. Read back by {@link SafeParcelCreator} type 19. */
public final class ValueOverrideList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValueOverrideList> CREATOR = new SafeParcelCreator(19);

    public final ArrayList<ValueOverride> list;

    public ValueOverrideList(ArrayList<ValueOverride> list) {
        this.list = list;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelHelper.beginObjectHeader(out);
        // The whole list is field 2; writeSizeAt after it closes the header opened at start.
        ParcelHelper.writeTypedList(out, 2, list);
        ParcelHelper.writeSizeAt(out, start);
    }
}
