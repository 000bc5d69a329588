/*
 * Holds one named response field together with a format version, and writes all three to a parcel
 * as tagged fields. The version is field id 1, the key is id 2 and the nested field is id 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MapEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MapEntry> CREATOR = new CreatorFactory(11);
    final String key;
    final ResponseField<?, ?> value;
    final int version;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The offset returned here must be handed to finishObjectHeader after the last field is
        // written, so the object is closed around exactly these three fields.
        int headerStart = SafeParcelHelper.beginObjectHeader(parcel);
        SafeParcelHelper.writeInt(parcel, 1, this.version);
        SafeParcelHelper.writeString(parcel, 2, this.key, false);
        SafeParcelHelper.writeParcelable(parcel, 3, this.value, flags, false);
        SafeParcelHelper.finishObjectHeader(parcel, headerStart);
    }

    public MapEntry(int version, String key, ResponseField<?, ?> value) {
        this.version = version;
        this.key = key;
        this.value = value;
    }

    /**
     * Fixes version at 1. MapEntryBundle uses this constructor for every map entry it wraps.
     */
    public MapEntry(String key, ResponseField<?, ?> value) {
        this.version = 1;
        this.key = key;
        this.value = value;
    }
}
