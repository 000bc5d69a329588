/*
 * Rebuilds a TokenData from a safe-parcel block. It reads the block's end, then reads fields one
 * header at a time until that end, and builds the object from what was found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;

import java.util.List;

/** Reads the safe-parcel block {@link TokenData#writeToParcel} writes (type 0). */
public final class TokenDataCreator implements Parcelable.Creator<TokenData> {
    public TokenDataCreator(int type) {}

    @Override
    public TokenData createFromParcel(Parcel in) {
        int end = ParcelHelper.readObjectHeader(in);
        // Fields absent from the parcel keep these defaults of 0, null or false.
        int version = 0;
        String token = null;
        Long expiration = null;
        boolean cached = false;
        boolean snowballed = false;
        List<String> scopes = null;
        String scopeData = null;
        while (in.dataPosition() < end) {
            // Each pass reads one int header. Its field id picks the reader, and the same header
            // is passed along to that reader.
            int header = in.readInt();
            switch (ParcelHelper.getFieldId(header)) {
                case 1: version = ParcelHelper.readInt(in, header); break;
                case 2: token = ParcelHelper.readString(in, header); break;
                case 3: expiration = ParcelHelper.readLongObject(in, header); break;
                case 4: cached = ParcelHelper.readBoolean(in, header); break;
                case 5: snowballed = ParcelHelper.readBoolean(in, header); break;
                case 6: scopes = ParcelHelper.readStringArrayList(in, header); break;
                case 7: scopeData = ParcelHelper.readString(in, header); break;
                // Unknown field ids are handed to skipBytes instead of failing the read, so a
                // block with extra fields still parses.
                default: ParcelHelper.skipBytes(in, header); break;
            }
        }
        ParcelHelper.validateEnd(in, end);
        return new TokenData(version, token, expiration, cached, snowballed, scopes, scopeData);
    }

    @Override
    public TokenData[] newArray(int size) {
        return new TokenData[size];
    }
}
