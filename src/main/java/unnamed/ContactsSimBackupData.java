package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The contacts of a SIM card kept in a backup: how many, and their names. */
public final class ContactsSimBackupData implements Parcelable {
    /** Uses factory type 1, which builds ContactsSimBackupData. */
    public static final Parcelable.Creator<ContactsSimBackupData> CREATOR = new ParcelableCreatorFactory(1);

    public int contactCount;
    public String[] contactNames;

    /** Reads the fields in the order writeToParcel writes them. */
    public ContactsSimBackupData(Parcel parcel) {
        // Read order must match the write order in writeToParcel.
        contactCount = parcel.readInt();
        contactNames = parcel.createStringArray();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(contactCount);
        // A null array is written as well; reading it back gives null.
        parcel.writeStringArray(contactNames);
    }
}
