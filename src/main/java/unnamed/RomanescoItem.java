package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A contacts backup of the account: its id, the device name, when it was last backed up and how
 * many contacts of each account type it holds.
 * Parcelled with the field ids that TypedParcelCreator type 0 reads back.
 */
public final class RomanescoItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoItem> CREATOR =
            (Parcelable.Creator<RomanescoItem>) (Parcelable.Creator) new TypedParcelCreator(0);

    public final String id;
    /**
     * Boxed, so it may be null, as steps and totalSteps may.
     */
    public final Long lastBackupTime;
    public final ArrayList<RomanescoMetric> accountCounts;
    public final String name;
    public final Long steps;
    public final Long totalSteps;
    public final RomanescoCount count;

    public RomanescoItem(String id, Long lastBackupTime, ArrayList<RomanescoMetric> accountCounts, String name, Long steps, Long totalSteps, RomanescoCount count) {
        this.id = id;
        this.lastBackupTime = lastBackupTime;
        this.accountCounts = accountCounts;
        this.name = name;
        this.steps = steps;
        this.totalSteps = totalSteps;
        this.count = count;
    }

    /** The contacts count of each account type; null when the service sent none. */
    public ArrayList<RomanescoMetric> getAccountCounts() {
        return accountCounts;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        // The write order is not the constructor's order: lastBackupTime goes at id 7, after steps
        // and totalSteps. Type 0 must read the same ids.
        ParcelHelper.writeString(dest, 2, id, false);
        // Each metric is nested as a typed parcelable that type 7 reads back.
        ParcelHelper.writeTypedList(dest, 3, accountCounts);
        ParcelHelper.writeString(dest, 4, name, false);
        ParcelHelper.writeLongObject(dest, 5, steps);
        ParcelHelper.writeLongObject(dest, 6, totalSteps);
        ParcelHelper.writeLongObject(dest, 7, lastBackupTime);
        // count is nested last, with the caller's flags, at id 8.
        ParcelHelper.writeParcelable(dest, 8, count, flags, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}
