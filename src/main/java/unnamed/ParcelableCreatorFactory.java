/*
 * A single Parcelable.Creator for three classes: the int given at construction sends
 * createFromParcel and newArray to the same class, and ContactsBackupData's CREATOR passes 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * type picks the class: 0 gives ContactsBackupData, 1 gives ContactsSimBackupData, and any other
 * value gives RestoreChoice2.
 */
public final class ParcelableCreatorFactory implements Parcelable.Creator {
    private final int type;

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                // Each case calls the chosen class's Parcel constructor, so the parcel must hold
                // what that class writes.
                return new ContactsBackupData(parcel);
            case 1:
                return new ContactsSimBackupData(parcel);
            default:
                return new RestoreChoice2(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new ContactsBackupData[size];
            case 1:
                return new ContactsSimBackupData[size];
            default:
                return new RestoreChoice2[size];
        }
    }

    public ParcelableCreatorFactory(int i) {
        type = i;
    }
}
