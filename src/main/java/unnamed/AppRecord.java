/*
 * Carries one screen's saved state as a Bundle through a Parcel: writeToParcel writes the bundle,
 * and the Parcel constructor reads it back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The saved state of one screen of the flow. */
final class AppRecord implements Parcelable {
    public static final Parcelable.Creator<AppRecord> CREATOR =
            (Parcelable.Creator) new RecordCreator(0);

    final Bundle state;

    AppRecord(Bundle state) {
        this.state = state;
    }

    AppRecord(Parcel parcel) {
        // This class's loader lets the bundle rebuild the app's own parcelable classes.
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
