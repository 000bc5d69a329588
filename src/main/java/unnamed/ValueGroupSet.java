/*
 * A parcelable set of value groups with its two tokens, a delta flag, token bytes and a hash,
 * written as fields numbered 2 to 7 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A set of value groups with its server and snapshot tokens. Read back by {@link
 * SafeParcelCreator} type 14.
 */
public final class ValueGroupSet extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValueGroupSet> CREATOR = new SafeParcelCreator(14);

    public final String serverToken;
    public final String snapshotToken;
    public final ValueGroup[] groups;
    public final boolean delta;
    public final byte[] tokenBytes;
    public final long hash;

    public ValueGroupSet(String serverToken, String snapshotToken, ValueGroup[] groups, boolean delta, byte[] tokenBytes, long hash) {
        this.serverToken = serverToken;
        this.snapshotToken = snapshotToken;
        this.groups = groups;
        this.delta = delta;
        this.tokenBytes = tokenBytes;
        this.hash = hash;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Every field is written between beginObjectHeader and writeSizeAt, which takes the start
        // returned here, so writeSizeAt must stay the last call.
        int start = ParcelHelper.beginObjectHeader(out);
        ParcelHelper.writeString(out, 2, serverToken, false);
        ParcelHelper.writeString(out, 3, snapshotToken, false);
        // The caller's flags are passed on to the typed array of groups, as ValueGroup does for
        // its entries.
        ParcelHelper.writeTypedArray(out, 4, groups, flags);
        ParcelHelper.writeBoolean(out, 5, delta);
        ParcelHelper.writeByteArray(out, 6, tokenBytes, false);
        ParcelHelper.writeLong(out, 7, hash);
        ParcelHelper.writeSizeAt(out, start);
    }
}
