/*
 * A parcelable that carries no field values. Writing puts an empty block into the parcel, and
 * reading skips one block before creating a fresh instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The location part of a Romanesco payload. Carries no fields on the wire. */
public final class LocationInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            // The block is skipped before the instance is made, so the parcel's read position
            // moves past this object's part.
            skipBlock(in);
            return new LocationInfo();
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        writeEmptyBlock(out);
    }
}
