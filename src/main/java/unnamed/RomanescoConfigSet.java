package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

/**
 * An eSIM profile of the source device offered for transfer: its activation code, the name to
 * show for it and the key it is filed under. Parcelled with field ids 2 to 6, which
 * TypedParcelCreator type 18 reads back.
 */
public final class RomanescoConfigSet extends AbstractSafeParcelable {
    /**
     * The double cast lets the shared untyped creator serve as this class's CREATOR. Type 18 must
     * read the same field ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<RomanescoConfigSet> CREATOR =
            (Parcelable.Creator<RomanescoConfigSet>) (Parcelable.Creator) new TypedParcelCreator(18);

    /** Ids of the fields that were present. */
    public final Set<Integer> fields;
    public final int level;
    public final String activationCode;
    /** The carrier's name for the profile. */
    public final String name;
    /**
     * Always equal to name, since the constructor sets it from name. Only name is parcelled.
     */
    public final String displayName;
    public final String key;
    /** The activation code, as filed under key. */
    public final String value;
    public final boolean enabled;

    public RomanescoConfigSet(Set<Integer> fields, int level, String activationCode, String name,
            String key, boolean enabled) {
        this.fields = fields;
        this.level = level;
        this.activationCode = activationCode;
        this.name = name;
        this.displayName = name;
        this.key = key;
        // Always equal to activationCode. Only activationCode is parcelled, at id 3.
        this.value = activationCode;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A field is written only when its id is in fields, so an absent field stays absent after
        // a round trip. fields must not be null.
        int start = ParcelHelper.beginObjectHeader(dest);
        if (fields.contains(2)) {
            ParcelHelper.writeInt(dest, 2, level);
        }
        if (fields.contains(3)) {
            ParcelHelper.writeString(dest, 3, activationCode, true);
        }
        if (fields.contains(4)) {
            ParcelHelper.writeString(dest, 4, name, true);
        }
        if (fields.contains(5)) {
            ParcelHelper.writeString(dest, 5, key, true);
        }
        if (fields.contains(6)) {
            ParcelHelper.writeBoolean(dest, 6, enabled);
        }
        // Fills in the object's length at start. It must come after the last field.
        ParcelHelper.writeSizeAt(dest, start);
    }
}
