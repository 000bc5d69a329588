/*
 * Holds a key, a raw token, four token lists sharing one id array, and an extra list with its own
 * ids. It writes all of them as one safe-parcel block for SafeParcelCreator type 16 to read back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Token lists under a key, with their ids. Read back by {@link SafeParcelCreator} type 16. */
public final class TokenTable extends AbstractSafeParcelable {
    /**
     * The reader is built with type 16, and that type must keep matching the field layout written
     * below.
     */
    public static final Parcelable.Creator<TokenTable> CREATOR = new SafeParcelCreator(16);

    public final String key;
    public final byte[] rawToken;
    public final byte[][] firstTokenList;
    public final byte[][] secondTokenList;
    public final byte[][] thirdTokenList;
    public final byte[][] fourthTokenList;
    public final int[] ids;
    public final byte[][] extraTokenList;
    public final int[] extraIds;

    public TokenTable(String key, byte[] rawToken, byte[][] firstTokenList, byte[][] secondTokenList, byte[][] thirdTokenList, byte[][] fourthTokenList, int[] ids, byte[][] extraTokenList, int[] extraIds) {
        this.key = key;
        this.rawToken = rawToken;
        this.firstTokenList = firstTokenList;
        this.secondTokenList = secondTokenList;
        this.thirdTokenList = thirdTokenList;
        this.fourthTokenList = fourthTokenList;
        this.ids = ids;
        this.extraTokenList = extraTokenList;
        this.extraIds = extraIds;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here is handed to writeSizeAt after the last field, so every field
        // must be written between these two calls.
        int start = ParcelHelper.beginObjectHeader(out);
        // Field ids 2 to 10 are the contract with the reader, so renumbering a field changes what
        // gets read into it.
        ParcelHelper.writeString(out, 2, key, false);
        ParcelHelper.writeByteArray(out, 3, rawToken, false);
        ParcelHelper.writeByteArrayArray(out, 4, firstTokenList);
        ParcelHelper.writeByteArrayArray(out, 5, secondTokenList);
        ParcelHelper.writeByteArrayArray(out, 6, thirdTokenList);
        ParcelHelper.writeByteArrayArray(out, 7, fourthTokenList);
        ParcelHelper.writeIntArray(out, 8, ids, false);
        ParcelHelper.writeByteArrayArray(out, 9, extraTokenList);
        ParcelHelper.writeIntArray(out, 10, extraIds, false);
        ParcelHelper.writeSizeAt(out, start);
    }
}
