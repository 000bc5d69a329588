/*
 * Wraps one Bundle as a Parcelable: writeToParcel writes only that bundle and the Parcel
 * constructor reads it back, so the two must stay in step.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A result that a screen handed back, kept with its key. */
final class ResultRecord implements Parcelable {
    public static final Parcelable.Creator<ResultRecord> CREATOR =
            (Parcelable.Creator) new RecordCreator(2);

    final Bundle state;

    ResultRecord(Bundle state) {
        this.state = state;
    }

    ResultRecord(Parcel parcel) {
        // Uses this class's loader so classes stored inside the bundle can be resolved.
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
