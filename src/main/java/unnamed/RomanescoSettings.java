/*
 * Holds device settings, four strings and one flag, and writes them as a safe parcel under ids 2
 * to 6, each written only when its id is listed in fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Set;

/**
 * Device settings for the contacts backup service.
 * Parcelled with the field ids that TypedParcelCreator type 16 reads back.
 */
public final class RomanescoSettings extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RomanescoSettings> CREATOR =
            (Parcelable.Creator<RomanescoSettings>) (Parcelable.Creator) new TypedParcelCreator(16);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    public final String device;
    public final String environment;
    public final String inputMethod;
    public final String language;
    public final boolean highQuality;

    /**
     * fields is stored by reference, must be non-null and is read again on every writeToParcel
     * call, so changing it afterwards changes what is written.
     */
    public RomanescoSettings(Set<Integer> fields, String device, String environment, String inputMethod, String language, boolean highQuality) {
        this.fields = fields;
        this.device = device;
        this.environment = environment;
        this.inputMethod = inputMethod;
        this.language = language;
        this.highQuality = highQuality;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelHelper.beginObjectHeader(dest);
        if (fields.contains(2)) {
            ParcelHelper.writeString(dest, 2, device, false);
        }
        if (fields.contains(3)) {
            ParcelHelper.writeString(dest, 3, environment, false);
        }
        if (fields.contains(4)) {
            ParcelHelper.writeString(dest, 4, inputMethod, false);
        }
        if (fields.contains(5)) {
            ParcelHelper.writeString(dest, 5, language, false);
        }
        // highQuality is a primitive, so leaving 6 out of fields is the only way to omit it; when
        // 6 is present it is written even if false.
        if (fields.contains(6)) {
            ParcelHelper.writeBoolean(dest, 6, highQuality);
        }
        // Closes the header begun at start; any new field write has to go above this line.
        ParcelHelper.writeSizeAt(dest, start);
    }
}
