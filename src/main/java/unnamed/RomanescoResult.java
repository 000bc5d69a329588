/*
 * Immutable parcelable of two ints and a Status, written as one field-tagged block.
 * TypedParcelCreator type 1 reads it back using the same field ids 2, 3 and 4. equals and hashCode
 * both cover all three fields, so results with equal values act as one key in hashed collections.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;

public final class RomanescoResult extends AbstractSafeParcelable {
    /**
     * Type 1 selects the RomanescoResult branch in both createFromParcel and newArray; the double
     * cast only retypes the raw creator.
     */
    public static final Parcelable.Creator<RomanescoResult> CREATOR =
            (Parcelable.Creator<RomanescoResult>)
                    (Parcelable.Creator) new TypedParcelCreator(1);

    public final int majorVersion;
    public final int minorVersion;
    public final Status status;

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RomanescoResult)) {
            return false;
        }
        // The instanceof test above already rejects null, so this identity check only shortcuts
        // comparing an object with itself.
        if (this == other) {
            return true;
        }
        RomanescoResult that = (RomanescoResult) other;
        return Preconditions2.equal(that.majorVersion, majorVersion) &&
                Preconditions2.equal(that.minorVersion, minorVersion) &&
                Preconditions2.equal(that.status, status);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(
                new Object[]{majorVersion, minorVersion, status}
        );
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishHeader needs the position returned here, so every field of this object must be
        // written between the two calls.
        int begin = ParcelHelper.beginHeader(dest);
        ParcelHelper.writeInt(dest, 2, majorVersion);
        ParcelHelper.writeInt(dest, 3, minorVersion);
        ParcelHelper.writeParcelable(dest, 4, status, flags, false);
        ParcelHelper.finishHeader(dest, begin);
    }

    public RomanescoResult(int majorVersion, int minorVersion, Status status) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.status = status;
    }
}
