/*
 * Parcels a bundle of named values. writeToParcel opens one object block, writes the bundle as
 * field 1 and closes the block with its size. CREATOR reads such a block back field by field until
 * its end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The metadata that comes with a count from the contacts backup service: named values, parcelled
 * as one safe-parcel block with the values under field id 1.
 */
public final class MetadataInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MetadataInfo> CREATOR =
            new Parcelable.Creator<MetadataInfo>() {
                @Override
                public MetadataInfo createFromParcel(Parcel in) {
                    // The block's end, read from its header, bounds the field loop below.
                    int end = ParcelHelper.readBlockEnd(in);
                    Bundle values = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        if (ParcelHelper.getFieldId(header) == 1) {
                            values = ParcelHelper.readBundle(in, header);
                        } else {
                            // Fields other than 1 are skipped, so a block with extra fields still
                            // reads; with no field 1, values stays null.
                            ParcelHelper.skipUnknownField(in, header);
                        }
                    }
                    ParcelHelper.skipToBlockEnd(in, end);
                    return new MetadataInfo(values);
                }

                @Override
                public MetadataInfo[] newArray(int size) {
                    return new MetadataInfo[size];
                }
            };

    public final Bundle values;

    public MetadataInfo(Bundle values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        ParcelHelper.writeBundle(dest, 1, values, false);
        ParcelHelper.writeSizeAt(dest, start);
    }
}
