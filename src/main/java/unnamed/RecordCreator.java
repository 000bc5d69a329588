/*
 * Builds the saved-state records from a parcel, with one class serving four record types. The kind
 * fixed at construction picks both the record made from a parcel and the type of array handed out.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One creator for the saved-state records, chosen by kind: 0 app, 1 entry, 2 result, 3 transfer. */
final class RecordCreator implements Parcelable.Creator {
    private final int kind;

    RecordCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Kinds 0 to 2 map to their records, and any other kind, 3 included, falls to
        // TransferState.
        switch (kind) {
            case 0:
                return new AppRecord(parcel);
            case 1:
                return new EntryRecord(parcel);
            case 2:
                return new ResultRecord(parcel);
            default:
                return new TransferState(parcel);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // This switch must match createFromParcel's, so that each array holds the type that the
        // kind's parcels produce.
        switch (kind) {
            case 0:
                return new AppRecord[size];
            case 1:
                return new EntryRecord[size];
            case 2:
                return new ResultRecord[size];
            default:
                return new TransferState[size];
        }
    }
}
