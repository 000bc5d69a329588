/*
 * Parcels a payload part that has no fields: writing emits an empty block, and reading passes the
 * block to skipBlock and returns a new, empty CallbackInfo.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The callback part of a Romanesco payload. Carries no fields on the wire. */
public final class CallbackInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CallbackInfo> CREATOR = new Parcelable.Creator<CallbackInfo>() {
        @Override
        public CallbackInfo createFromParcel(Parcel in) {
            skipBlock(in);
            return new CallbackInfo();
        }

        @Override
        public CallbackInfo[] newArray(int size) {
            return new CallbackInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        writeEmptyBlock(out);
    }
}
