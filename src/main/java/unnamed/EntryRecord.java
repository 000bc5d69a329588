/*
 * Holds one back step's saved state as a Bundle and carries it across a Parcel, which holds only
 * that bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The saved state of one step taken back through the flow. */
final class EntryRecord implements Parcelable {
    public static final Parcelable.Creator<EntryRecord> CREATOR =
            (Parcelable.Creator) new RecordCreator(1);

    final Bundle state;

    EntryRecord(Bundle state) {
        this.state = state;
    }

    EntryRecord(Parcel parcel) {
        // This class's loader lets parcelable values inside the bundle be recreated when it is
        // read.
        this.state = parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(state);
    }
}
